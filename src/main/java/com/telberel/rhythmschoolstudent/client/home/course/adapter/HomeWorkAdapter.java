/*
 * Shows each HomeWorkFile as an item_homw_work_file row with its name. convert forwards to
 * bindHomeWork, which a subclass can override.
 */
package com.telberel.rhythmschoolstudent.client.home.course.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.home.course.model.HomeWorkFile;

public class HomeWorkAdapter extends BaseQuickAdapter<HomeWorkFile, BaseViewHolder> {

    public HomeWorkAdapter() {
        super(R.layout.item_homw_work_file, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkFile item) {
        bindHomeWork(helper, item);
    }

    protected void bindHomeWork(BaseViewHolder helper, HomeWorkFile item) {
        TextView tvRoomName = helper.getView(R.id.tv_room_name);
        tvRoomName.setText(item.getName());
        // Both views are registered as child clicks, so a tap on either reaches the adapter's
        // item-child click listener, which can tell them apart by view id.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.tv_room_name);
    }

}
