/*
 * Binds each Member into an item_personnel_management row showing name, seat and a sign-in status
 * label; the status code is turned into text by SignHintUtils.getSignStatusText, while name and
 * seat are placed into formatted string resources.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.utils.SignHintUtils;
import com.telberel.server_api.domain.Member;

public class PersonnelManagementAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {
    public PersonnelManagementAdapter() {
        super(R.layout.item_personnel_management, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Member item) {
        helper.setText(R.id.tv_name, mContext.getString(R.string.meeting_user_name, item.getName()));
        helper.setText(R.id.tv_seat,mContext.getString(R.string.meeting_user_seat,item.getSeat()));
        helper.setText(R.id.tv_sign_status, SignHintUtils.getSignStatusText(item.getSignStatus()));
    }
}
