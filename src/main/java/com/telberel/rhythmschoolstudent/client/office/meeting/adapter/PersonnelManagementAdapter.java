/*
 * Binds each meeting Member to a row of item_personnel_management with a formatted name, a seat
 * and sign-in status text. convert forwards to fillMember, and the adapter starts empty until data
 * is set.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.SignHelper;
import com.telberel.server_api.domain.Member;

public class PersonnelManagementAdapter extends BaseQuickAdapter<Member,BaseViewHolder>{
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Member member) {
        fillMember(baseViewHolder,member);
    }

    public PersonnelManagementAdapter( ) {
        super(R.layout.item_personnel_management, null);
    }

    protected void fillMember(BaseViewHolder baseViewHolder, Member participantsInfo){
        baseViewHolder.setText(R.id.tv_name,mContext.getString(R.string.meeting_user_name,participantsInfo.getName()));
        baseViewHolder.setText(R.id.tv_seat,mContext.getString(R.string.meeting_user_seat,participantsInfo.getSeat()));
        // The raw sign status is turned into display text by SignHelper; this row shows whatever
        // text it returns.
        baseViewHolder.setText(R.id.tv_sign_status,SignHelper.getSignStatusText(participantsInfo.getSignStatus()));
    }
}
