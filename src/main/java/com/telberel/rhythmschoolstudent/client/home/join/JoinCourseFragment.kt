/*
 * Lists courses matching a search key and lets the student join one after a confirmation. search
 * stores the key and calls onRefresh. The two request builders overridden from
 * DualSourceListFragment both call CourseApi.searchCourses with that key and differ only in their
 * third argument. A click on a row's join view opens a ConfirmDialog, and its confirm click runs
 * joinCourse, which posts account and course events on success. The last join call is kept so
 * onDestroy can cancel it.
 */
package com.telberel.rhythmschoolstudent.client.home.join

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.client.common.DualSourceListFragment
import com.telberel.rhythmschoolstudent.client.home.adapter.JoinCourseListAdapter
import com.telberel.rhythmschoolstudent.event.AccountChangedEvent
import com.telberel.rhythmschoolstudent.event.CourseJoinedEvent
import com.telberel.rhythmschoolstudent.util.ResponseCallback
import com.telberel.rhythmschoolstudent.util.ToastUtils
import com.telberel.rhythmschoolstudent.utils.UserUtils
import com.telberel.rhythmschoolstudent.wiget.ConfirmDialog
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.ServerResponse
import com.telberel.server_api.api.CourseApi
import com.telberel.server_api.domain.AddCourse
import com.telberel.server_api.domain.Course
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class JoinCourseFragment : DualSourceListFragment<Course, BaseViewHolder>() {

    private val joinCourseListAdapter by lazy { JoinCourseListAdapter() }

    /**
     * Set only by search; while it is null both request builders return null, so nothing is
     * requested before the first search.
     */
    private var key : String? = null

    companion object {
        fun create(): JoinCourseFragment {
            return JoinCourseFragment()
        }
    }

    /**
     * Stores the key that the request builders read, then calls onRefresh so the list is requested
     * again with it.
     */
    fun search(key: String){
        this.key = key
        onRefresh()
    }

    /**
     * Same query as createPrimaryRequest but with 1 instead of 2 as the third argument; the !!
     * throws if no user info is stored.
     */
    override fun createSecondaryRequest(start: Int, count: Int): Call<*>? {
        if (key == null) {
            return null
        }
        val courseApi = ApiUtils.createService(CourseApi::class.java)
        return courseApi.searchCourses(UserUtils.getUserInfo()!!.universityId,1
                ,1, key!!, start, count)
    }

    override fun createPrimaryRequest(start: Int, count: Int): Call<*>? {
        if (key == null) {
            return null
        }
        val courseApi = ApiUtils.createService(CourseApi::class.java)
        return courseApi.searchCourses(UserUtils.getUserInfo()!!.universityId,1
                ,2, key!!, start, count)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        bindAdapter(joinCourseListAdapter)
        // The row is looked up by position, positions past the end of the adapter data are
        // ignored, and only clicks on tv_join_course open the dialog.
        joinCourseListAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (position < adapter.data.size){
                val course = adapter.data[position] as Course
                if (view.id == R.id.tv_join_course){
                    // The content is HTML with the course name in bold blue; the course id
                    // captured here is joined only on confirm.
                    val confirmDialog = ConfirmDialog.newInstance(ConfirmDialog.ConfirmInfo(content = "是否加入<b><font color='#0074FE'> ${course.name}</font> </b> 课程？"))
                    confirmDialog.show(childFragmentManager, "add_course")
                    confirmDialog.setConfirmClickListener(object : ConfirmDialog.ConfirmClickListener {
                        override fun click() {
                            joinCourse(course.id)
                        }
                    })
                }
            }
        }
    }

    /**
     * Holds only the latest join request; a second join overwrites it, so onDestroy cancels just
     * that one.
     */
    private var addCourseCall: Call<ServerResponse<Void>>? = null
    private val courseApi by lazy { ApiUtils.createService(CourseApi::class.java) }

    /**
     * Nothing is sent while the fragment has no activity, because ResponseCallback takes the
     * activity and a progress message. On success it posts AccountChangedEvent, then
     * CourseJoinedEvent, on the default EventBus.
     */
    private fun joinCourse(courseId: Int){

        val addCourse = AddCourse()
        addCourse.id = courseId.toString()
        addCourse.studentId = UserUtils.getUserInfo()?.id
        val activity = activity
        if (activity != null) {
            addCourseCall = courseApi.addMember(addCourse)
            addCourseCall?.enqueue(object : ResponseCallback<Void>(activity, "正在加入课程...") {
                override fun onResult(success: Boolean, response: ServerResponse<Void>) {
                    if (success) {
                        ToastUtils.showSuccess("加入课程成功")
                        EventBus.getDefault().post(AccountChangedEvent())
                        EventBus.getDefault().post(CourseJoinedEvent())
                    }
                }
            })
        }
    }

    /**
     * Stops a join request still pending when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (addCourseCall != null) {
            addCourseCall!!.cancel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
