/*
 * Grid adapter whose items are server file ids; each cell loads the image at the download base URL
 * plus that id through TokenGlideUrl with the default request options. For id 12 the URL is
 * downloadBaseUrl + "12".
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.server_api.ApiUtils;

/**
 * 显示服务器上的图片
 */
public class RemoteFilesAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public RemoteFilesAdapter() {
        super(R.layout.item_img_not_close, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        loadRemoteImage(helper, item);
    }

    /**
     * @param helper item helper
     * @param item   item data
     */
    protected void loadRemoteImage(BaseViewHolder helper, Integer item) {
        ImageView ivAddImage = helper.getView(R.id.iv_add_file_img);
        // A null id starts no load, so the cell keeps whatever image the view already shows.
        if (item != null) {
            GlideHelper.with(mContext)
                    .load(new TokenGlideUrl(ApiUtils.downloadBaseUrl + item))
                    .apply(GlideHelper.configDefaultRequestOptions())
                    .into(ivAddImage);
        }
    }

}
