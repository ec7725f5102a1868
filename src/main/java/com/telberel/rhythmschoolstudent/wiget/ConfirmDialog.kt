/*
 * Shows a modal confirmation with a title, HTML-formatted content and one confirm button, built
 * from a serializable ConfirmInfo passed in the fragment arguments. Callers create it through
 * newInstance, register a ConfirmClickListener, then show it. onCreateView binds the views,
 * onActivityCreated fills them from the arguments, and onClick forwards the button press to the
 * listener.
 */
package com.telberel.rhythmschoolstudent.wiget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatDialogFragment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.telberel.rhythmschoolstudent.R
import java.io.Serializable

class ConfirmDialog : AppCompatDialogFragment(), View.OnClickListener {
    private lateinit var confirmInfo: ConfirmInfo
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var btnConfirm: Button
    private var confirmClickListener: ConfirmClickListener?=null




    /**
     * The view gets a minimum size relative to the screen: 28% of its height and 80% of its width.
     * On a 1080×2000 pixel display, the minimum is 864 wide by 560 tall. The activity must be
     * attached, or the !! calls throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.window.setBackgroundDrawable(ColorDrawable())
        val view = inflater.inflate(R.layout.dialog_confirm_layout, container, false)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        btnConfirm = view.findViewById(R.id.btn_confirm)
        btnConfirm.setOnClickListener(this)
        setStyle(STYLE_NO_TITLE, theme)
        val height = activity!!.resources.displayMetrics.heightPixels
        view.minimumHeight = (height * 0.28).toInt()
        val width = activity!!.resources.displayMetrics.widthPixels
        view.minimumWidth = (width * 0.8).toInt()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The arguments must hold a ConfirmInfo, which newInstance provides; otherwise the cast of
        // a missing value throws. The content is parsed as HTML, so markup in it is rendered
        // rather than shown literally.
        confirmInfo = arguments?.getSerializable(CONFIRM_INFO) as ConfirmInfo
        tvTitle.text=confirmInfo.title
        tvContent.text = Html.fromHtml(confirmInfo.content)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_confirm->{
                // With no listener registered, a tap on confirm does nothing and the dialog stays
                // open; it is dismissed only after the listener's click has run.
                if(this.confirmClickListener!=null) {
                    this.confirmClickListener!!.click()
                    this.dismiss()
                }
            }
        }
    }

    fun setConfirmClickListener(confirmClickListener: ConfirmClickListener) {
        this.confirmClickListener = confirmClickListener
    }

    /**
     * The title falls back to a fixed default string when only content is supplied.
     */
    data class ConfirmInfo(val title:String="提示",val content: String):Serializable

    companion object {
        private const val CONFIRM_INFO="confirm_info"
        fun newInstance(confirmInfo: ConfirmInfo): ConfirmDialog {
            val arg = Bundle()
            val fragment = ConfirmDialog()
            arg.putSerializable(CONFIRM_INFO, confirmInfo)
            fragment.arguments=arg
            return fragment
        }
    }


    interface ConfirmClickListener {
       fun click()
    }
}
