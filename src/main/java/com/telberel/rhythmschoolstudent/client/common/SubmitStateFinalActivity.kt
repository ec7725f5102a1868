/*
 * Shows the result of a submission, a success or failure image with matching text. onCreate sets
 * the layout and toolbar, then init reads the State extra "submit_state" before passing the
 * activity to ViewInitializer.Initializer.init.
 */
package com.telberel.rhythmschoolstudent.client.common

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView

import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.ResourceIds
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity

import java.io.Serializable

class SubmitStateFinalActivity : BaseActivity(), ViewInitializer {
    override fun setupView() {
        // state is lateinit, so this throws unless init assigned it first. Both enum values have a
        // branch here.
        when (state) {
            State.SUCCESS -> {
                findViewById<ImageView>(ResourceIds.ViewIds.ivSubmitState).setImageResource(R.mipmap.bg_submit_success)
                findViewById<TextView>(ResourceIds.ViewIds.tvSubmitStateInfo).text = "提交成功"
            }
            State.FAILURE -> {
                findViewById<ImageView>(ResourceIds.ViewIds.ivSubmitState).setImageResource(R.mipmap.bg_submit_failure)
                findViewById<TextView>(ResourceIds.ViewIds.tvSubmitStateInfo).text = "提交失败"
            }
            else -> {
            }
        }
    }

    override fun initData() {

    }

    companion object {
        /**
         * State is Serializable so that callers can put SUCCESS or FAILURE into the intent under
         * "submit_state".
         */
        enum class State : Serializable {
            SUCCESS, FAILURE
        }
    }
    lateinit private var state: State
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_state_final)
        // The safe call means a layout without a toolbar skips the action bar setup instead of
        // crashing.
        findViewById<Toolbar>(ResourceIds.ViewIds.toolbar)?.apply { setSupportActionBar(this) }
        init()
    }

    fun init() {
        // A missing extra, or one that is not a State, makes this cast throw and the screen fails
        // to open. It is read before setupView, which shows it.
        state = intent.getSerializableExtra("submit_state") as State
        ViewInitializer.Initializer.init(this)
    }

}
