/*
 * Lists UserInfo rows for choosing meeting participants, with name, work number and a checkbox
 * whose state mirrors membership in ChooseParticipantsActivity.selectedUsers. Checkbox taps are
 * registered as child clicks, so the host changes that shared collection and the adapter only
 * reflects it on each bind.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting.adapter;

import android.support.v7.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.office.meeting.ChooseParticipantsActivity;
import com.telberel.server_api.domain.UserInfo;

public class ParticipantsListAdapter extends BaseQuickAdapter<UserInfo,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfo userInfo) {
        fillParticipant(baseViewHolder,userInfo);
    }

    public ParticipantsListAdapter() {
        super(R.layout.item_choose_participants, null);
    }

    protected void fillParticipant(BaseViewHolder baseViewHolder, UserInfo participant){
        baseViewHolder.addOnClickListener(R.id.cb_choose);
        baseViewHolder.setText(R.id.tv_name,mContext.getString(R.string.member_name,participant.getName()));
        baseViewHolder.setText(R.id.tv_work_no,mContext.getString(R.string.user_job_number,participant.getWorkNo()));
        AppCompatCheckBox checkBox = baseViewHolder.getView(R.id.cb_choose);
        // Membership is tested with the collection's contains, so it depends on how UserInfo
        // compares. Both branches set the box so a reused row never keeps another user's check.
        if (ChooseParticipantsActivity.selectedUsers.contains(participant)){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

    }
}
