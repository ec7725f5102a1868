/*
 * Opens a live chat with a teacher for a VieAnswerBean and can report the student's answer to the
 * server. start launches the activity with the bean as an extra. init then reads the bean and the
 * current user id, and it runs ViewInitializer only when the user id is known. setupView titles
 * the bar, attaches an AnswerChatFragment and polls its connection state every three seconds. For
 * reply requests, initData arms a one-shot callback that submits the answer through a Retrofit
 * call after the first voice message; onDestroy cancels that call if it is still pending.
 */
package com.telberel.rhythmschoolstudent.client.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.orhanobut.logger.Logger
import com.telberel.imkitwrapper.fragment.AnswerChatFragment
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.ResourceIds
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.receiver.VieAnswerBean
import com.telberel.rhythmschoolstudent.utils.AppPreferences
import com.telberel.rhythmschoolstudent.util.ResponseCallback
import com.telberel.rhythmschoolstudent.utils.UserUtils
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.ServerResponse
import com.telberel.server_api.api.VieAnswerApi
import com.telberel.server_api.domain.VieAnswer

import retrofit2.Call

import java.util.concurrent.TimeUnit

class VieAnswerActivity : BaseActivity(), ViewInitializer {

    private var answerFragment: AnswerChatFragment? = null
    private var vieAnswerBean: VieAnswerBean? = null
    /**
     * -1 stands for "no user"; init compares against it before initializing the views.
     */
    private var uid: Long = -1
    /**
     * Lazy, so the Retrofit service is built only when submitAnswer first needs it.
     */
    private val vieAnswerApi: VieAnswerApi by lazy { ApiUtils.createService(VieAnswerApi::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vie_answer)
        findViewById<Toolbar>(ResourceIds.ViewIds.toolbar)?.apply { setSupportActionBar(this) }
        init()
    }

    fun init() {
        vieAnswerBean = intent.getSerializableExtra("receiver_bean") as VieAnswerBean
        uid = UserUtils.getUserId()
        // If this returns early the layout stays empty: no fragment, title or polling is set up.
        if (vieAnswerBean == null || uid == -1L) {
            Logger.e("vieAnswerBean is null")
            return
        }
        ViewInitializer.Initializer.init(this)
    }

    override fun setupView() {
        supportActionBar?.title = "与${vieAnswerBean?.teacherName}交互中..."
        vieAnswerBean?.let { bean ->
            if (answerFragment == null) {
                // A fragment left under the tag after recreation is reused, so the chat is not
                // created twice. Otherwise a new one is built from the user id and the teacher's
                // IM id.
                answerFragment = supportFragmentManager.findFragmentByTag("answer_fragment_flag") as? AnswerChatFragment
                        ?: AnswerChatFragment.newInstance(uid, bean.teacherIM)
            }
            // The same tag is used in the replace so that the lookup above finds this fragment
            // next time.
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, answerFragment!!, "answer_fragment_flag").commit()
        }
        // Refresh the connection state shown in the subtitle every 3 seconds
        this.addDisposable(Observable.interval(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> { _ ->
            answerFragment?.refreshConnectState()?.apply {
                // refreshConnectState may return null, and then the subtitle keeps its previous
                // text.
                if (this) {
                    supportActionBar?.subtitle = "连接正常"
                } else {
                    supportActionBar?.subtitle = "正在连接..."
                }
            }
        }))
    }

    override fun initData() {
        if (vieAnswerBean?.isReply != true) return
        // The flag is reset each time a reply screen is initialized, so the first voice message of
        // this session counts.
        AppPreferences.setFirstAudio(true)
        // The answer is submitted once the first voice message has been sent
        if (AppPreferences.isFirstAudio())
            answerFragment?.apply {
                setSendAudioCallback(object : AnswerChatFragment.SendAudioCallback {
                    override fun callback() {
                        // The flag is checked and then cleared, so only the first send submits the
                        // answer. Later voice messages do not resubmit.
                        if (AppPreferences.isFirstAudio())
                            submitAnswer()
                        AppPreferences.setFirstAudio(false)
                    }
                })
            }
    }

    /**
     * Kept as a field so that onDestroy can cancel a request still in flight.
     */
    private var answerCall: Call<ServerResponse<Void>>? = null
    private fun submitAnswer() {
        val bean = vieAnswerBean ?: return
        // The request carries only the object type and detail ID from the bean.
        val vieAnswer = VieAnswer(bean.relObjectType, bean.relObjectDetailID)
        answerCall = vieAnswerApi.vieAnswer(vieAnswer)
        answerCall?.enqueue(RollCallCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        answerCall?.apply { cancel() }
    }

    /**
     * Only a successful response is logged; a failure has no effect on the screen.
     */
    private class RollCallCallback : ResponseCallback<Void>() {
        override fun onResult(succ: Boolean, serverResponse: ServerResponse<Void>?) {
            if (succ)
                Logger.d("回应点名成功")

        }

    }

    companion object {
        fun start(context: Context, receiverBean: VieAnswerBean) {
            val intent = Intent(context, VieAnswerActivity::class.java)
            intent.apply {
                putExtra("receiver_bean", receiverBean)
                // NEW_TASK allows start to be called from a non-activity context. CLEAR_TOP
                // removes activities above an existing instance of this activity in the task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }
}
