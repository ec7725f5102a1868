/*
 * Shows Member items in rows of item_student_management, starting with no data. convert hands each
 * row to the overridable bindMember. It formats the name through the member_name resource and sets
 * the status text that SignHelper derives from the member's sign status.
 */
package com.telberel.rhythmschoolstudent.client.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.SignHelper;
import com.telberel.server_api.domain.Member;

public class StudentListAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

    public StudentListAdapter() {
        super(R.layout.item_student_management, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Member member) {
        bindMember(helper, member);
    }

    protected void bindMember(BaseViewHolder helper, Member member) {
        helper.setText(R.id.tv_name, mContext.getString(R.string.member_name, member.getName()));
        helper.setText(R.id.tv_sign_status, SignHelper.getSignStatusText(member.getSignStatus()));
    }
}
