/*
 * A bottom-anchored, full-width dialog for creating a group: it takes a group name, an
 * introduction and a list of members shown in an eight-column grid. Tapping an entry in the grid
 * opens SelectMembersActivity. The chosen members come back as a MemberListHolder event on the
 * EventBus and replace the grid's contents. Pressing create packs the name, the introduction and
 * the adapter's current list into a GroupInfo, hands it to the SubmitListener and closes the
 * dialog. The fragment must be built with newInstance so the detail id and type are present.
 */
package com.telberel.rhythmschoolstudent.wiget

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatDialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.client.common.members.SelectMembersActivity
import com.telberel.rhythmschoolstudent.event.MemberListHolder
import com.telberel.rhythmschoolstudent.wiget.adapter.AddMembersAdapter
import com.telberel.server_api.domain.Member
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateGroupDialog : AppCompatDialogFragment(), View.OnClickListener {
    private lateinit var rvMembers: RecyclerView
    private val addMemberAdapter: AddMembersAdapter by lazy {
        AddMembersAdapter()
    }
    /**
     * This is the list handed to the adapter through setNewData, so select refreshes the grid by
     * editing it in place and calling notifyDataSetChanged.
     */
    private val participantsArrayList: ArrayList<Member> by lazy { java.util.ArrayList<Member>() }
    private var submitListener: SubmitListener? = null
    private lateinit var etGroupName: android.widget.EditText
    private lateinit var etGroupIntro: android.widget.EditText
    private lateinit var tvMemberCount: TextView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(DialogFragment.STYLE_NO_FRAME, 0)
        val view = inflater.inflate(R.layout.dialog_create_group, container, false)
        // The view's minimum width is the full screen width, so together with the bottom gravity
        // in onCreateDialog the dialog spans the screen like a bottom sheet.
        view.minimumWidth = activity!!.resources.displayMetrics.widthPixels
        rvMembers = view.findViewById(R.id.rv_members)
        etGroupName = view.findViewById(R.id.et_group_name)
        etGroupIntro = view.findViewById(R.id.et_group_intro)
        tvMemberCount = view.findViewById(R.id.tv_member_count)
        view.findViewById<Button>(R.id.btn_create_group).setOnClickListener(this)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog registers here and unregisters in onDestroy; select receives events only
        // while it is registered.
        EventBus.getDefault().register(this)
        // These are nullable because arguments may be absent; the item click unwraps them with !!,
        // so they are required only at the moment member selection opens.
        val detailId = arguments?.getInt(EXTRA_DETAIL_ID)
        val type = arguments?.getInt(EXTRA_TYPE)
        // The grid starts with a single entry whose localAvatar is the add-member icon, so there
        // is always something to tap before any members exist.
        val member = Member()
        member.localAvatar = R.mipmap.ic_add_member
        this.participantsArrayList.add(member)
        addMemberAdapter.setNewData(this.participantsArrayList)
        rvMembers.layoutManager = GridLayoutManager(activity, 8)
        rvMembers.adapter = addMemberAdapter
        addMemberAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val m = adapter.data[position] as Member
                // Only entries whose localAvatar is not -1, such as the initial add entry, open
                // the selection screen; the current list is passed along.
                if (m.localAvatar != -1) {
                    val activity = activity!!
                    SelectMembersActivity.start(activity, detailId!!, participantsArrayList, CHOOSE_MEMBER_REQUEST_CODE, type!!)
                }

            }

        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_create_group -> {
                val groupName = etGroupName.text.toString()
                val groupIntro = etGroupIntro.text.toString()
                // The submitted member list is the adapter's data as it stands, including whatever
                // entries the grid holds at that point, with no filtering here. The dialog closes
                // even if no SubmitListener is set.
                val listOfMembers = this.addMemberAdapter.data
                val groupInfo = GroupInfo(groupName, groupIntro, listOfMembers)
                this.submitListener?.click(groupInfo)
                if (this.dialog.isShowing) {
                    this.dialog.dismiss()
                }
            }
        }
    }

    /**
     * The window is anchored to the bottom of the screen, uses the BottomDialogAnimation style and
     * closes on a touch outside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.windowAnimations = R.style.BottomDialogAnimation
        dialog.setCanceledOnTouchOutside(true)
        dialog.onWindowAttributesChanged(layoutParams)
        return dialog
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun select(membersEvent: MemberListHolder) {
        // An empty event is ignored, leaving the current list untouched. The label shows the list
        // size minus one: four entries display 3.
        if (membersEvent.members.isNotEmpty()) {
            this.participantsArrayList.clear()
            this.participantsArrayList.addAll(membersEvent.members)
            addMemberAdapter.notifyDataSetChanged()
            tvMemberCount.text="添加成员 (${participantsArrayList.size-1})"
        }
    }

    fun setSubmitListener(submitListener: SubmitListener) {
        this.submitListener = submitListener
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    interface SubmitListener {
        fun click(groupInfo: GroupInfo)
    }


    companion object {
        private const val EXTRA_DETAIL_ID = "detail_id"
        private const val EXTRA_TYPE = "type"
        private const val CHOOSE_MEMBER_REQUEST_CODE = 10001
        fun newInstance(detailId: Int, type: Int): CreateGroupDialog {
            val arg = Bundle()
            val fragment = CreateGroupDialog()
            arg.putInt(EXTRA_DETAIL_ID, detailId)
            arg.putInt(EXTRA_TYPE, type)
            fragment.arguments = arg
            return fragment
        }
    }
}
