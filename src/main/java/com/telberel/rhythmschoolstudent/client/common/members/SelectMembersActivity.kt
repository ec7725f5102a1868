/*
 * Lets the user pick members of a course or a meeting and broadcasts the chosen list over
 * EventBus. start passes a detail id, a type and the members already chosen. init reads them,
 * stops early when no detail id came in, then hands the activity to ViewInitializer.Initializer
 * and calls loadMembers, which fetches the members from CourseApi or MeetingApi depending on the
 * type. The selection lives in the companion list selectedMembers: initData seeds it from the
 * passed members, the row listeners toggle entries, and the confirm menu item posts it and
 * finishes the screen. onDestroy cancels the pending request.
 */
package com.telberel.rhythmschoolstudent.client.common.members

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.orhanobut.logger.Logger
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.ResourceIds.ViewIds
import com.telberel.rhythmschoolstudent.client.common.ActivityStack
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer
import com.telberel.rhythmschoolstudent.client.common.members.adapter.MembersAdapter
import com.telberel.rhythmschoolstudent.event.MemberListHolder
import com.telberel.rhythmschoolstudent.utils.DividerUtils
import com.telberel.rhythmschoolstudent.util.ResponseCallback
import com.telberel.rhythmschoolstudent.util.SessionManager
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.ServerResponse
import com.telberel.server_api.api.CourseApi
import com.telberel.server_api.api.MeetingApi
import com.telberel.server_api.domain.Member
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class SelectMembersActivity : BaseActivity(), ViewInitializer {

    /**
     * Because selectedMembers sits in the companion object there is one list per process, shared
     * by every instance of this activity, not one per screen.
     */
    companion object {

        // Members currently picked on this screen; posted back when the selection is confirmed
        val selectedMembers = ArrayList<Member>()

        /**
         * Although this uses startActivityForResult, the confirmed selection is delivered by the
         * EventBus post in onOptionsItemSelected.
         */
        fun start(cxt: FragmentActivity, detailId: Int, members: ArrayList<Member>, requestCode: Int, memberType: Int) {
            val intent = Intent(cxt, SelectMembersActivity::class.java)
            intent.putExtra("detail_id", detailId)
            intent.putExtra("type", memberType)
            intent.putExtra("members", members)
            cxt.startActivityForResult(intent, requestCode)
        }

    }

    /**
     * -1 marks a value that did not arrive in the Intent, matching the defaults passed to
     * getIntExtra in init.
     */
    private var detailId = -1
    private var type = -1
    private var members: ArrayList<Member>? = null
    private val courseApi: CourseApi by lazy { ApiUtils.createService(CourseApi::class.java) }
    private val meetingApi: MeetingApi by lazy { ApiUtils.createService(MeetingApi::class.java) }
    private val membersAdapter: MembersAdapter by lazy { MembersAdapter() }

    private var request: Call<ServerResponse<List<Member>>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_members)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        init()
    }

    fun init() {
        detailId = intent.getIntExtra("detail_id", -1)
        members = intent.getSerializableExtra("members") as ArrayList<Member>?
        type = intent.getIntExtra("type", -1)
        // Returning here skips view setup and loading, so the screen stays empty and
        // selectedMembers keeps whatever it held before.
        if (detailId == -1) {
            Logger.d("course detail id is -1")
            return
        }
        ViewInitializer.Initializer.init(this)
        loadMembers()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.members, menu);
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_members_confirm -> {
                if (intent == null) {
                    intent = Intent()
                }
                // The event is posted before the activity finishes, so subscribers receive the
                // list while this screen is still on the stack.
                EventBus.getDefault().post(MemberListHolder(selectedMembers))
                ActivityStack.finishAndRemove(this@SelectMembersActivity)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupView() {
        findViewById<RecyclerView>(ViewIds.rvMembers).layoutManager = WrapLinearLayoutManager(this@SelectMembersActivity)
        findViewById<RecyclerView>(ViewIds.rvMembers).adapter = membersAdapter
        findViewById<RecyclerView>(ViewIds.rvMembers).addItemDecoration(DividerUtils.createDefaultDivider(this@SelectMembersActivity))
    }

    override fun initData() {
        // Clearing first matters because the list outlives the activity: a previous session that
        // chose three members would otherwise add those three to this one.
        selectedMembers.clear()
        if (members != null) {
            selectedMembers.addAll(members !!)
        }
        membersAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val member = baseQuickAdapter.data[position] as Member
            // contains and remove go by Member.equals, so a pre-selected member matches a loaded
            // row only when equals treats the two objects as equal.
            if (selectedMembers.contains(member)) {
                selectedMembers.remove(member)
            } else {
                selectedMembers.add(member)
            }
            // Only the tapped row is redrawn, not the whole list.
            baseQuickAdapter.notifyItemChanged(position)
        }
        // A click on a child view toggles the member exactly as a row click does.
        membersAdapter.setOnItemChildClickListener { adapter, view, position ->
            val member = adapter.data[position] as Member
            if (selectedMembers.contains(member)){
                selectedMembers.remove(member)
            }else{
                selectedMembers.add(member)
            }
            adapter.notifyItemChanged(position)
        }
    }

    private fun loadMembers() {

        // Nothing is requested when no user info is stored in the session.
        if (SessionManager.getUserInfo() != null) {
            // A type other than 1 or 2 leaves request null, so the enqueue below does nothing and
            // the list stays empty.
            when(type){
                1 -> {
                    request = courseApi.getMembers(detailId)
                }
                2 -> {
                    request = meetingApi.getMeetingMembers(SessionManager.getAccessToken(), detailId)
                }
            }


            request ?.enqueue( object: ResponseCallback<List<Member>>(){
                override fun onResult(success: Boolean, response: ServerResponse<List<Member>>?) {
                    if (success){
                        // On failure the adapter is left unchanged, so the list keeps its previous
                        // or empty content.
                        membersAdapter.setNewData(response ?.body)
                    }
                }

            })

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops an in-flight call from delivering its result into the adapter after the
        // activity has been destroyed.
        request ?.cancel()
    }

}
