/*
 * Renders each GroupMember as a row of item_group_member_list with the member's name and a number
 * line whose label depends on the member type.
 */
package com.telberel.rhythmschoolstudent.client.mine.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.GroupMember;

public class GroupMemberListAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {
    public GroupMemberListAdapter() {
        super(R.layout.item_group_member_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember item) {
        convertMember(helper, item);
    }

    protected void convertMember(BaseViewHolder helper, GroupMember member) {
        helper.setText(R.id.tv_name, member.getName());
        // Type 1 uses the work_no format string, and every other type, including 0, uses
        // student_id_str. In both cases getWorkNo fills the format argument.
        helper.setText(R.id.tv_work_no, mContext.getString(member.getType() == 1 ? R.string.work_no : R.string.student_id_str, member.getWorkNo()));
    }
}
