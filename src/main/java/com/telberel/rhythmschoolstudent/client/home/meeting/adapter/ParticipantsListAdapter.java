/*
 * Shows each UserInfo as a selectable participant with name and work number, taking the checkbox
 * state from ChooseParticipantsActivity's static selectedParticipants collection rather than from
 * the item itself.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting.adapter;

import android.support.v7.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.home.meeting.ChooseParticipantsActivity;
import com.telberel.server_api.domain.UserInfo;

public class ParticipantsListAdapter extends BaseQuickAdapter<UserInfo,BaseViewHolder> {

    public ParticipantsListAdapter() {
        super(R.layout.item_choose_participants, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        bindParticipant(helper, item);
    }

    protected void bindParticipant(BaseViewHolder helper, UserInfo item) {
        // Checkbox taps are reported through the adapter's child click listener; the box is
        // recomputed from selectedParticipants on every bind.
        helper.addOnClickListener(R.id.cb_choose);
        helper.setText(R.id.tv_name, mContext.getString(R.string.member_name, item.getName()));
        helper.setText(R.id.tv_work_no, mContext.getString(R.string.user_job_number, item.getWorkNo()));
        AppCompatCheckBox cbChoose = helper.getView(R.id.cb_choose);
        // Membership relies on UserInfo equality; both branches set the state because recycled
        // rows would otherwise keep a previous row's check.
        if (ChooseParticipantsActivity.selectedParticipants.contains(item)) {
            cbChoose.setChecked(true);
        } else {
            cbChoose.setChecked(false);
        }
    }
}
