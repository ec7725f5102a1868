/*
 * Shows a bottom dialog with a 10-column grid of numbered question buttons over a translucent
 * full-screen backdrop, marking the current question and reporting taps to a listener. newInstance
 * packs the question list into the arguments, onCreateView sizes and offsets the panel, and
 * onActivityCreated reads the list back, binds the adapter, applies the stored position and starts
 * a 500 ms panel animation. The isActive flag on each ExamQuestion is the shared state:
 * setCurrentPosition and the click handler clear it on every item and set it on one, and the
 * adapter draws it as the activated state.
 */
package com.telberel.rhythmschoolstudent.wiget

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatDialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telberel.rhythmschoolstudent.R
import com.telberel.server_api.domain.ExamQuestion
import java.io.Serializable

class SubjectListDialog : AppCompatDialogFragment() {
    private lateinit var llSubjectNum: LinearLayout
    private lateinit var rvSubjects: RecyclerView
    private lateinit var rootView: View
    /**
     * Index of the marked question. If it is set before the list is loaded, it is only stored here
     * and is applied in onActivityCreated.
     */
    private var currentPosition: Int = 0
    private var list: List<ExamQuestion>? = null
    private var itemClickListener: ItemClickListener? = null
    private val subjectsAdapter by lazy { SubjectsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#70000000")))
        rootView = inflater.inflate(R.layout.dialog_subject_list, container, false)
        llSubjectNum = rootView.findViewById(R.id.ll_subject_num_content)
        rvSubjects = rootView.findViewById(R.id.rv_subjects)
        val height = activity!!.resources.displayMetrics.heightPixels
        rootView.minimumWidth = activity!!.resources.displayMetrics.widthPixels
        rootView.minimumHeight = height
        val layoutParams = llSubjectNum.layoutParams
        // The panel gets 40% of the screen height and is shifted down by the same amount. For
        // example, on a 2000 px screen it is 800 px tall and starts 800 px below its laid-out
        // spot.
        layoutParams.height = (height * 0.4).toInt()
        llSubjectNum.layoutParams = layoutParams
        llSubjectNum.translationY = (height * 0.4).toFloat()
        rootView.findViewById<ImageView>(R.id.iv_close_dialog)
                .setOnClickListener { if (dialog.isShowing) dialog.dismiss() }
        // The root fills the whole screen through its minimum size, so a tap on the backdrop
        // around the panel closes the dialog.
        rootView.setOnClickListener { if (dialog.isShowing) dismiss() }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        list = arguments?.getSerializable(SUBEJCT_LIST) as List<ExamQuestion>
        subjectsAdapter.setNewData(list)

        // Ten buttons per row, so 25 questions fill three rows.
        rvSubjects.layoutManager = GridLayoutManager(activity, 10)
        rvSubjects.adapter = subjectsAdapter

        setCurrentPosition(currentPosition)

        // With no listener set, taps do nothing at all, and the marked question stays the same.
        subjectsAdapter.setOnItemClickListener { adapter, view, position ->
            if (itemClickListener != null) {
                val question = adapter.data[position] as ExamQuestion
                // Every flag is cleared first so that only the tapped question stays active. A
                // full data refresh then redraws all the buttons.
                list?.forEach {
                    it.isActive = false
                }
                question.isActive = true
                adapter.notifyDataSetChanged()

                currentPosition = position
                itemClickListener?.click(question, position)
            }
        }

        ViewCompat.animate(llSubjectNum)
                .translationY(llSubjectNum.height.toFloat())
                .translationXBy(-(llSubjectNum.height).toFloat())
                .setDuration(500)
                .start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        // Together with Gravity.BOTTOM above, this makes the window sit at the bottom and lets a
        // touch outside it cancel the dialog.
        dialog.setCanceledOnTouchOutside(true)
        dialog.onWindowAttributesChanged(params)
        return dialog
    }

    fun setItemClickListener(clickListener: ItemClickListener) {
        itemClickListener = clickListener
    }

    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        if (list != null) {
            for (question in list!!) {
                question.isActive = false
            }
            // An index at or past the end of the list leaves every question inactive.
            if (currentPosition < list!!.size) {
                list!![currentPosition].isActive = true
                subjectsAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val SUBJECT_POSITION = "subject_position"
        private const val SUBEJCT_LIST = "subject_list"

        fun newInstance(subjects: List<ExamQuestion>): SubjectListDialog {
            val args = Bundle()
            // The cast fails with ClassCastException if the list's implementation is not
            // Serializable.
            args.putSerializable(SUBEJCT_LIST, subjects as Serializable)
            val fragment = SubjectListDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Item点击回调接口
     */
    interface ItemClickListener {

        fun click(question: ExamQuestion, position: Int)
    }


    class SubjectsAdapter : BaseQuickAdapter<ExamQuestion, BaseViewHolder>(R.layout.item_dialog_subjects_num, null) {
        override fun convert(helper: BaseViewHolder?, item: ExamQuestion?) {
            if (null != item) {
                // Buttons are numbered from one, so the item at position 0 shows "1".
                val index = helper!!.layoutPosition + 1
                val rb = helper.getView<TextView>(R.id.rb_subject_num)
                rb.isActivated = item.isActive
                rb.text = index.toString()
            }
        }
    }
}
