/*
 * Searches meetings by key and lets the student join one after a confirmation. search stores the
 * key and calls onRefresh. createLoadTask, the paging hook of PagedListFragment, returns null
 * until a key exists; otherwise it passes the key with the page's start and count to
 * MeetingApi.searchMeetings. A click on a row's join view opens a ConfirmDialog, and its confirm
 * click runs joinMeeting, which posts MeetingJoinedEvent on success. The last join call is kept so
 * onDestroy can cancel it.
 */
package com.telberel.rhythmschoolstudent.client.home.join

import android.os.Bundle
import com.chad.library.adapter.base.BaseViewHolder
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.client.common.PagedListFragment
import com.telberel.rhythmschoolstudent.client.home.adapter.JoinMeetingListAdapter
import com.telberel.rhythmschoolstudent.event.MeetingJoinedEvent
import com.telberel.rhythmschoolstudent.util.ResponseCallback
import com.telberel.rhythmschoolstudent.util.ToastUtils
import com.telberel.rhythmschoolstudent.utils.UserUtils
import com.telberel.rhythmschoolstudent.wiget.ConfirmDialog
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.ServerResponse
import com.telberel.server_api.api.MeetingApi
import com.telberel.server_api.domain.Meeting
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class JoinMeetingFragment : PagedListFragment<Meeting, BaseViewHolder>() {

    private val joinMeetingListAdapter by lazy { JoinMeetingListAdapter() }
    private val meetingApi by lazy { ApiUtils.createService(MeetingApi::class.java) }

    /**
     * Null until search is called, and createLoadTask builds no request while it is.
     */
    private var key: String? = null

    private var addMeetingCall: Call<ServerResponse<Void>>? = null

    companion object {
        fun create(): JoinMeetingFragment {
            return JoinMeetingFragment()
        }
    }

    override fun createLoadTask(start: Int, count: Int): Call<*>? {
        if (key == null) {
            return null
        }
        return ApiUtils.createService(MeetingApi::class.java).searchMeetings(key!!, start, count)
    }

    /**
     * Stores the key that createLoadTask reads, then calls onRefresh so the list is requested
     * again with it.
     */
    fun search(key: String){
        this.key = key
        onRefresh()
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        setPagedAdapter(joinMeetingListAdapter)

        // Only clicks on views with id tv_join_course act; the meeting is taken from the adapter
        // data at the clicked position.
        joinMeetingListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val meeting = adapter.data[position] as Meeting
            when(view.id) {
                R.id.tv_join_course -> {
                    // The content is HTML with the meeting name in bold blue; the meeting id
                    // captured here is joined only on confirm.
                    val confirmDialog = ConfirmDialog.newInstance(ConfirmDialog.ConfirmInfo(content = "是否加入<b><font color='#0074FE'> ${meeting.name}</font> </b> 会议？"))
                    confirmDialog.show(childFragmentManager, "add_meeting")
                    confirmDialog.setConfirmClickListener(object : ConfirmDialog.ConfirmClickListener {
                        override fun click() {
                            joinMeeting(meeting.id)
                        }
                    })
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sends id and userId as string entries of a map, and the !! throws if no user info is stored.
     * ResponseCallback gets no activity or progress message here, so, unlike the course join, the
     * request does not depend on an attached activity.
     */
    private fun joinMeeting(id: Int) {
        val param = HashMap<String, String>()
        param.put("id", id.toString())
        val userId = UserUtils.getUserInfo()?.id!!
        param.put("userId", userId)
        // Overwrites any earlier call, so onDestroy cancels only the latest join.
        addMeetingCall = meetingApi.addMeetingMember(param)
        addMeetingCall?.enqueue(object : ResponseCallback<Void>() {
            override fun onResult(success: Boolean, response: ServerResponse<Void>) {
                if (success) {
                    ToastUtils.showSuccess("加入会议成功")
                    EventBus.getDefault().post(MeetingJoinedEvent())
                }
            }
        })
    }

    /**
     * Cancels the pending join request, if any, when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        addMeetingCall?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
