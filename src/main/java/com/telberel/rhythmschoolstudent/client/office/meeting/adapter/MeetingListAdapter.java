/*
 * Binds each Meeting to a row of item_meeting_list with its title, room address, first host and
 * actual start time, each wrapped in a string resource. convert forwards to fillMeeting, which
 * writes every text view on each bind.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.Meeting;

public class MeetingListAdapter extends BaseQuickAdapter<Meeting, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Meeting meeting) {
        fillMeeting(baseViewHolder, meeting);
    }

    public MeetingListAdapter() {
        // Starts with no data; the list is filled later through the base adapter.
        super(R.layout.item_meeting_list, null);
    }

    protected void fillMeeting(BaseViewHolder helper, Meeting meeting){
        helper.setText(R.id.tv_title,meeting.getName());
        helper.setText(R.id.tv_address, mContext.getString(R.string.address,meeting.getRoomName()));

        // getFacilitatorInfoList() must not be null. The host line is written when the first
        // entry exists and is non-null, and cleared otherwise.
        if (meeting.getFacilitatorInfoList().size() >0 && meeting.getFacilitatorInfoList().get(0) != null){
            helper.setText(R.id.tv_host,mContext.getString(R.string.host,meeting.getFacilitatorInfoList().get(0).getUserName()));
        } else {
            // Clearing the host text matters because a reused row would otherwise keep the
            // previous meeting's host.
            helper.setText(R.id.tv_host, "");
        }
        // getActStartTime is passed to the date string resource as it is, with no formatting here.
        helper.setText(R.id.tv_date,mContext.getString(R.string.date,meeting.getActStartTime()));
    }
}
