/*
 * Lists class members in item_student_management rows, each showing the name through the
 * member_name format string and a sign status as text.
 */
package com.telberel.rhythmschoolstudent.client.home.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.utils.SignHintUtils;
import com.telberel.server_api.domain.Member;

public class StudentListAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {
    public StudentListAdapter() {
        super(R.layout.item_student_management, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Member item) {
        helper.setText(R.id.tv_name, mContext.getString(R.string.member_name, item.getName()));
        // The raw sign status from Member is not shown directly; SignHintUtils.getSignStatusText
        // chooses the text displayed for it.
        helper.setText(R.id.tv_sign_status, SignHintUtils.getSignStatusText(item.getSignStatus()));
    }
}
