/*
 * Renders each Group as one row of item_group_list, showing its name and its creation time as a
 * date.
 */
package com.telberel.rhythmschoolstudent.client.mine.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.server_api.domain.Group;

public class GroupListAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {
    public GroupListAdapter() {
        // Starts with no data; rows appear only after setNewData is called.
        super(R.layout.item_group_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Group item) {
        convertGroup(helper, item);
    }

    protected void convertGroup(BaseViewHolder helper, Group group) {
        helper.setText(R.id.tv_name, group.getName());
        // getCreateTime is treated as milliseconds and formatted as year-month-day, so the time of
        // day is dropped and two groups made on the same day show the same text.
        helper.setText(R.id.tv_create_time, DateUtils.formatMillis(group.getCreateTime(), "yyyy-MM-dd"));
    }
}
