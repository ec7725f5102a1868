/*
 * Renders each MeetingInfo as a row of the item_choose_meeting_room layout showing the room name;
 * taps on the name go to the adapter's child click listener rather than the whole-row click.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.MeetingInfo;

public class ChooseMeetingRoomAdapter extends BaseQuickAdapter<MeetingInfo,BaseViewHolder> {
    public ChooseMeetingRoomAdapter() {
        // Starts the adapter without an initial data list.
        super(R.layout.item_choose_meeting_room, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingInfo item) {
        bindRoom(helper, item);
    }

    protected void bindRoom(BaseViewHolder helper, MeetingInfo item) {
        helper.addOnClickListener(R.id.tv_room_name);
        helper.setText(R.id.tv_room_name,item.getName());
    }
}
