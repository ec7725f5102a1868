/*
 * Lets a signed-in user change their account's mobile number in three server steps: send an SMS
 * code to the typed number, check the code the user enters, then update the number on the user
 * record. The two public handlers take a View, the shape used for click handlers. The number
 * validated at send time is kept in a field and reused for the check and the update. A countdown
 * locks the send button between sends, and each pending request is held so it can be cancelled
 * when the screen is destroyed.
 */
package com.telberel.rhythmschoolstudent.client.mine.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.ResourceIds.ViewIds
import com.telberel.rhythmschoolstudent.client.common.ActivityStack
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.event.StringPayload
import com.telberel.rhythmschoolstudent.util.ResponseCallback
import com.telberel.rhythmschoolstudent.util.SessionManager
import com.telberel.rhythmschoolstudent.util.TextViewChecker
import com.telberel.rhythmschoolstudent.util.ToastUtils
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.ServerResponse
import com.telberel.server_api.api.SmsApi
import com.telberel.server_api.api.UserApi
import com.telberel.server_api.domain.SendSmsType
import com.telberel.server_api.domain.Sms
import com.telberel.server_api.domain.UpdateMobie
import com.telberel.server_api.domain.UserInfo

import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class ResetMobileActivity :
        BaseActivity() {

    /**
     * Opens this screen from any Context with no extras, so everything it needs comes from its own
     * fields and the session.
     */
    companion object Launcher {
        fun start(cxt: Context) {
            val intent = Intent(cxt, ResetMobileActivity::class.java)
            ActivityCompat.startActivity(cxt, intent, null)
        }
    }

    private val smsApi by lazy { ApiUtils.createService(SmsApi::class.java) }

    private val userApi by lazy { ApiUtils.createService(UserApi::class.java) }

    /**
     * One instance per activity, restarted on each successful send and cancelled in onDestroy.
     */
    private val countDownTimer = VerifyCodeTimer()

    /**
     * Each request is kept so onDestroy can cancel it. A later send replaces the reference, so
     * only the newest call of each kind is cancelled.
     */
    private var sendCodeCall: Call<ServerResponse<Void>>? = null

    private var verifyCodeCall: Call<ServerResponse<Boolean>>? = null

    private var updateMobileCall: Call<ServerResponse<UserInfo>>? = null

    /**
     * Set by sendVerifyCode only after the number passes validation. checkVerifyCode and
     * updateMobile use this value instead of re-reading the field, so edits made after sending do
     * not change which number is checked or stored.
     */
    private var mobile: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_mobile)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
    }

    fun sendVerifyCode(view: View) {
        if (TextViewChecker.checkTextOrShowMessage(findViewById<EditText>(ViewIds.etMobile), "请输入手机号码")) {
            // Spaces anywhere are removed before the length check, so "123 4567 8901" becomes
            // "12345678901", which is 11 digits and passes.
            val mobile = findViewById<EditText>(ViewIds.etMobile).text.toString()
                    .replace(" ", "").trim()
            if (mobile.length == 11 && TextUtils.isDigitsOnly(mobile)) {
                this.mobile = mobile
                val sms = Sms()
                sms.phone = mobile
                sms.type = SendSmsType.UPDATE.type
                sendCodeCall = smsApi.sendSms(sms)
                sendCodeCall?.enqueue(object : ResponseCallback<Void>(this, "正在发送短信验证码...") {
                    override fun onResult(success: Boolean, response: ServerResponse<Void>) {
                        // On success the button stays locked for 60 s. On a rejected or failed
                        // send, onFinish is called directly to re-enable it at once.
                        if (success) {
                            countDownTimer.start()
                            ToastUtils.showSuccess("已向您的手机发送验证码")
                        } else {
                            ToastUtils.warning("发送验证码失败")
                            countDownTimer.onFinish()
                        }
                    }

                    override fun onFailure(call: Call<ServerResponse<Void>>, t: Throwable) {
                        super.onFailure(call, t)
                        ToastUtils.warning("发送验证码失败")
                        countDownTimer.onFinish()
                    }
                })
            } else {
                ToastUtils.warning("请输入11位手机号码")
            }
        }
    }

    /**
     * Checks the entered code against the saved number, using the same UPDATE type as the send.
     * Only a true response body leads on to updateMobile. A false or missing body, or a network
     * failure, re-enables the send button so a new code can be requested.
     */
    fun checkVerifyCode(view: View) {
        if (TextViewChecker.checkTextOrShowMessage(findViewById<EditText>(ViewIds.etVerifyCode), "请输入验证码")) {
            val verifyCode = findViewById<EditText>(ViewIds.etVerifyCode).text.toString().trim()
            val sms = Sms()
            sms.phone = mobile
            sms.type = SendSmsType.UPDATE.type
            sms.code = verifyCode
            verifyCodeCall = smsApi.checkSms(sms)
            verifyCodeCall?.enqueue(object : ResponseCallback<Boolean>(this, "正在验证...") {
                override fun onResult(success: Boolean, response: ServerResponse<Boolean>) {
                    if (success) {
                        if (response.body != null && response.body!!) {
                            updateMobile()
                        } else {
                            ToastUtils.warning("验证码失效")
                            countDownTimer.onFinish()
                        }
                    }
                }

                override fun onFailure(call: Call<ServerResponse<Boolean>>, t: Throwable) {
                    super.onFailure(call, t)
                    ToastUtils.warning("验证码失效")
                    countDownTimer.onFinish()
                }
            })
        }
    }

    /**
     * Does nothing when the session holds no user. On success it posts the new number on the
     * default EventBus as a StringPayload, then calls ActivityStack.finish.
     */
    private fun updateMobile() {
        val userInfo = SessionManager.getUserInfo()
        if (userInfo != null) {
            updateMobileCall = userApi.updateMobile(UpdateMobie(userInfo.id, mobile))
            updateMobileCall?.enqueue(object : ResponseCallback<UserInfo>() {
                override fun onResult(success: Boolean, response: ServerResponse<UserInfo>) {
                    if (success) {
                        ToastUtils.info("更新成功")
                        EventBus.getDefault().post(StringPayload(mobile))
                        ActivityStack.finish()
                    }
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        sendCodeCall?.cancel()
        verifyCodeCall?.cancel()
        updateMobileCall?.cancel()
        countDownTimer.cancel()
    }

    /**
     * Counts down 60 seconds in 1-second ticks, disabling the send button and showing the seconds
     * left. The null checks make ticks do nothing when the button cannot be found.
     */
    inner class VerifyCodeTimer : CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            if (findViewById<Button>(ViewIds.btnSendVerifyCode) != null) {
                findViewById<Button>(ViewIds.btnSendVerifyCode).isEnabled = false
                // Integer division truncates, so 45600 ms remaining shows as 45.
                findViewById<Button>(ViewIds.btnSendVerifyCode).text = "已发送（ " + millisUntilFinished / 1000 + " s）"
            }
        }

        override fun onFinish() {
            if (findViewById<Button>(ViewIds.btnSendVerifyCode) != null) {
                // Because of this cancel, a direct call from the send or verify callbacks also
                // stops any countdown still running, not only resets the button.
                cancel()
                findViewById<Button>(ViewIds.btnSendVerifyCode).text = "重新获取验证码"
                findViewById<Button>(ViewIds.btnSendVerifyCode).isEnabled = true
            }
        }
    }
}
