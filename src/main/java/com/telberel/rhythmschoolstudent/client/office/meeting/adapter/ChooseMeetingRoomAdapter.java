/*
 * Shows one MeetingInfo per row with its room name in the item_choose_meeting_room layout. convert
 * hands each row to fillRoom, which also registers the name view for child clicks, so taps on a
 * name reach the host's item-child-click listener.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.MeetingInfo;

public class ChooseMeetingRoomAdapter extends BaseQuickAdapter<MeetingInfo,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MeetingInfo meetingInfo) {
      fillRoom(baseViewHolder,meetingInfo);
    }

    public ChooseMeetingRoomAdapter() {
        super(R.layout.item_choose_meeting_room, null);
    }

    protected void fillRoom(BaseViewHolder baseViewHolder, MeetingInfo meetingRoomInfo){
        baseViewHolder.addOnClickListener(R.id.tv_room_name);
        baseViewHolder.setText(R.id.tv_room_name,meetingRoomInfo.getName());
    }
}
