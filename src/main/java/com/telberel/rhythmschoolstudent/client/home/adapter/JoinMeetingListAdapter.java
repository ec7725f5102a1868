/*
 * Shows Meeting entries in rows of the item_join_meeting_list layout: the name, the room formatted
 * into the address resource, the start time, and the first facilitator's name. The host line is
 * shown only when the facilitator list is non-empty. The join button id is registered for
 * item-child clicks, in the same way as in the course adapter.
 */
package com.telberel.rhythmschoolstudent.client.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.Meeting;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class JoinMeetingListAdapter extends BaseQuickAdapter<Meeting, BaseViewHolder> {

    public JoinMeetingListAdapter() {
        super(R.layout.item_join_meeting_list, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Meeting from) {
        convertMeeting(baseViewHolder, from);
    }

    protected void convertMeeting(BaseViewHolder baseViewHolder, Meeting from) {
        if (baseViewHolder != null) {
            // Taps on this id go to the adapter's item-child click listener.
            baseViewHolder.addOnClickListener(R.id.tv_join_course);
        }
        if (baseViewHolder != null) {
            String name;
            if (from != null) {
                name = from.getName();
            } else {
                name = null;
            }
            baseViewHolder.setText(R.id.tv_title, (CharSequence) name);
        }
        if (baseViewHolder != null) {
            // The room name is formatted into the address string resource; a null meeting passes
            // null as the argument.
            baseViewHolder.setText(R.id.tv_address,
                    mContext.getString(R.string.address, from != null ? from.getRoomName() : null));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tv_date,
                    (CharSequence) (from != null ? from.getActStartTime() : null));
        }
        // Stays null when the holder is null, and every use below checks for that.
        TextView hostName = null;
        if (baseViewHolder != null) {
            hostName = (TextView) baseViewHolder.getView(R.id.tv_host);
        }
        if (from!=null){
            List<Meeting.FacilitatorInfo> facilitatorInfoList =from.getFacilitatorInfoList();
            // A null facilitator list makes this value null, and the following line then throws a
            // NullPointerException, so a non-null meeting must carry a list, even an empty one.
            Boolean isNotEmpty = (facilitatorInfoList!=null)? ( Boolean.valueOf( !(facilitatorInfoList).isEmpty() ) ):null;
            if (isNotEmpty == null) Intrinsics.throwNpe();
            if (isNotEmpty) {
                if (hostName != null) {
                    hostName.setVisibility(View.VISIBLE);
                    // Only the first facilitator is shown, even when the meeting has several.
                    Meeting.FacilitatorInfo facilitatorInfo = from.getFacilitatorInfoList().get(0);
                    Intrinsics.checkExpressionValueIsNotNull((Object) facilitatorInfo, "it.facilitatorInfoList[0]");
                    hostName.setText((CharSequence) facilitatorInfo.getUserName());
                }
            } else {
                if (hostName != null) {
                    // An empty facilitator list hides the host line, so a recycled row does not
                    // keep the previous meeting's host.
                    hostName.setVisibility(View.GONE);
                }
            }
        }

    }
}
