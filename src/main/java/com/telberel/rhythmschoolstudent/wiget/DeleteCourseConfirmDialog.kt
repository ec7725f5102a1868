/*
 * A confirmation dialog that shows a title and HTML-formatted content taken from its fragment
 * arguments, and calls a registered listener when the confirm button is tapped. Create it with
 * newInstance so the ConfirmInfo sits in the arguments; views are bound in onCreateView and filled
 * in onActivityCreated, which runs later. Register a listener with setConfirmClickListener before
 * showing the dialog, because a tap with no listener does nothing and leaves the dialog open.
 */
package com.telberel.rhythmschoolstudent.wiget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatDialogFragment
import com.telberel.rhythmschoolstudent.R
import java.io.Serializable

class DeleteCourseConfirmDialog : AppCompatDialogFragment(), View.OnClickListener {

    private var confirmClickListener: ConfirmClickListener? = null

    private lateinit var tvTitle: TextView

    private lateinit var tvContent: TextView

    private lateinit var btnConfirm: Button

    private lateinit var confirmInfo: ConfirmInfo

    companion object {
        private const val CONFIRM_INFO = "confirm_info"
        /**
         * The info goes into the arguments bundle rather than a field, so the framework restores
         * it when it recreates the fragment.
         */
        fun newInstance(confirmInfo: ConfirmInfo): DeleteCourseConfirmDialog {
            val bundle = Bundle()
            val dialog = DeleteCourseConfirmDialog()
            bundle.putSerializable(CONFIRM_INFO, confirmInfo)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An argument-less ColorDrawable is transparent, so the layout's own background becomes
        // the visible dialog shape.
        dialog.window.setBackgroundDrawable(ColorDrawable())
        val view = inflater.inflate(R.layout.dialog_delete_course_confirm_layout, container, false)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        btnConfirm = view.findViewById(R.id.btn_confirm)
        btnConfirm.setOnClickListener(this)
        // Size the dialog relative to the screen
        view.minimumHeight = (activity?.resources?.displayMetrics?.heightPixels!! * 0.3).toInt()
        // For example, on a 1080×1920 screen this gives a minimum of 576 px tall and 864 px wide.
        view.minimumWidth = (activity?.resources?.displayMetrics?.widthPixels!! * 0.8).toInt()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        confirmInfo = arguments?.getSerializable(CONFIRM_INFO) as ConfirmInfo
        tvTitle.text = confirmInfo.title
        tvContent.text = Html.fromHtml(confirmInfo.content)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_confirm -> {
                if (confirmClickListener != null) {
                    confirmClickListener?.click()
                    dismiss()
                }
            }
        }
    }

    fun setConfirmClickListener(confirmClickListener: ConfirmClickListener) {
        this.confirmClickListener = confirmClickListener
    }

    interface ConfirmClickListener {
        fun click()
    }

    /**
     * The title defaults when only content is given; Serializable lets it travel in the arguments
     * Bundle.
     */
    data class ConfirmInfo(val title: String = "提示", val content: String) : Serializable
}
