/*
 * Binds each Meeting into an item_meeting_list row with its title, room address, start time and
 * first facilitator shown as host. Binding also has a side effect: each facilitator of the meeting
 * is written as a UserInfo through UserInfoDao, tagged with the current account's id, so these
 * writes repeat whenever a row is rebound.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.databases.dao.UserInfoDao;
import com.telberel.rhythmschoolstudent.utils.AccountStorage;
import com.telberel.server_api.domain.Meeting;
import com.telberel.server_api.domain.UserInfo;

/**
 * 会议列表适配器
 *
 */

public class MeetingListAdapter extends BaseQuickAdapter<Meeting, BaseViewHolder> {

    public MeetingListAdapter() {
        super(R.layout.item_meeting_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Meeting item) {
        bindMeeting(helper, item);
    }

    protected void bindMeeting(BaseViewHolder helper, Meeting item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_address, mContext.getString(R.string.address, item.getRoomName()));
        TextView tvHost =  helper.getView(R.id.tv_host);
        // The null check lets layouts without a tv_host view still bind; the host line is hidden
        // when the list is null, empty or its first entry is null.
        if(tvHost!=null) {
            if(item.getFacilitatorInfoList()!=null&&item.getFacilitatorInfoList().size()>0&&item.getFacilitatorInfoList().get(0)!=null){
                tvHost.setText(mContext.getString(R.string.host, item.getFacilitatorInfoList().get(0).getUserName()));
                tvHost.setVisibility(View.VISIBLE);
            }
            else {
                tvHost.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_date, item.getActStartTime());
        try {
            if (item.getFacilitatorInfoList() != null && item.getFacilitatorInfoList().size() > 0) {
                for (Meeting.FacilitatorInfo host : item.getFacilitatorInfoList()) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setWorkNo(host.getWorkNo());
                    userInfo.setName(host.getUserName());
                    if (AccountStorage.getAccount() != null) {
                        // A null account id is stored as 0; when there is no account at all,
                        // nothing is saved for that facilitator.
                        userInfo.setUniversityId(AccountStorage.getAccount().getId() != null ? AccountStorage.getAccount().getId().longValue() : 0L);
                        UserInfoDao.saveUserInfo(userInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while saving is printed and dropped, so the row's text is still shown.
            e.printStackTrace();
        }

    }


}
