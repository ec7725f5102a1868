/*
 * Binds each FileInfo to a list row: the URL as the file name, the upload date, and a download
 * button that is enabled only while no local copy exists.
 */
package com.telberel.rhythmschoolstudent.client.common.resource;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.FileManager;
import com.telberel.server_api.domain.FileInfo;

public class SharedResourceAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {


    public SharedResourceAdapter() {
        // Starts with no data; the activity fills the rows with setNewData.
        super(R.layout.item_resource_list, null);
    }


    @Override
    protected void convert(BaseViewHolder h, FileInfo data) {
        // Registering the button lets the activity's item-child listener receive its clicks.
        h.addOnClickListener(R.id.tv_download_file);
        h.setText(R.id.tv_file_name, data.getUrl());
        h.setText(R.id.tv_create_time,
                mContext.getString(R.string.upload_time, DateUtils.format(data.getCreateTime(), "yyyy-MM-dd")));
        TextView downloadFileView = h.getView(R.id.tv_download_file);
        // This is checked again on every bind, so notifyDataSetChanged after a download disables
        // the button.
        downloadFileView.setEnabled(!FileManager.fileExists(data.getUrl()));
    }
}
