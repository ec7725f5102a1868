/*
 * Shows a screen for leaving a course, passed in as a serialized Course, and deletes the student's
 * membership only after three steps pass in order. First the typed course name must match, then
 * the MD5 of the typed password must equal the stored last password. Then the user must confirm in
 * a dialog. On confirm it sends a DeleteMember request through CourseApi. A successful reply posts
 * three change events and closes via ActivityStack, and onDestroy cancels any pending call.
 */
package com.telberel.rhythmschoolstudent.client.home.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.client.common.ActivityStack
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.event.AccountChangedEvent
import com.telberel.rhythmschoolstudent.event.CourseListChangedEvent
import com.telberel.rhythmschoolstudent.event.CourseDeletedEvent
import com.telberel.rhythmschoolstudent.utils.AppPreferences
import com.telberel.rhythmschoolstudent.util.Md5Utils
import com.telberel.rhythmschoolstudent.util.ResponseCallback
import com.telberel.rhythmschoolstudent.util.ToastUtils
import com.telberel.rhythmschoolstudent.utils.UserUtils
import com.telberel.rhythmschoolstudent.wiget.DeleteCourseConfirmDialog
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.ServerResponse
import com.telberel.server_api.api.CourseApi
import com.telberel.server_api.domain.Course
import com.telberel.server_api.domain.DeleteMember
import com.telberel.server_api.domain.UserInfo
import com.telberel.rhythmschoolstudent.utils.ObjectUtils

import retrofit2.Call

import org.greenrobot.eventbus.EventBus

class ExitCourseActivity : BaseActivity(), ViewInitializer {


    /**
     * Read from the intent extra "course" in init; stays null if the extra is missing or is not a
     * Course.
     */
    private var course: Course? = null
    /**
     * Holds HTML markup rather than plain text; built in initData and reused later as the
     * confirmation dialog's content.
     */
    private var title = ""
    private var courseCall: Call<ServerResponse<Void>>? = null
    private var userInfo: UserInfo? = null
    private val courseApi by lazy {
        ApiUtils.createService(CourseApi::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit_course)

        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
        }

        init()
    }

    override fun setupView() {
    }

    override fun initData() {
        UserUtils.getUserInfo()?.let {
            findViewById<TextView>(R.id.tvUserName).text = it.name
        }

        // The course name is wrapped in bold red font tags, so a course named "Piano A" shows as
        // "[ Piano A ]" highlighted inside the prompt; a null course would render "null".
        title = "是否删除 <b><font color='#F63F3F' size='7'>[ ${course?.name} ]</font></b> ?"
        findViewById<TextView>(R.id.tvCourseTitle).text = Html.fromHtml(title)
    }

    fun init() {
        course = intent.getSerializableExtra("course") as? Course

        userInfo = UserUtils.getUserInfo()

        // On missing user or course only a toast appears and ViewInitializer is skipped, so the
        // name and prompt views are not filled in.
        if (userInfo == null || course == null) {
            ToastUtils.infoById(R.string.data_incorrect)
            return
        }

        ViewInitializer.Initializer.init(this)

    }

    fun exitCourseClick(view: View) {


        // The stored value is compared against Md5Utils.md5 of the typed password, so it is
        // expected to hold that digest form.
        val lastPassword = AppPreferences.getLastPassword()
        if (TextUtils.isEmpty(lastPassword)) {
            ToastUtils.info("没有获取到本地存储密码，请退出重新登录")
            return
        }

        // Spaces are removed anywhere, not just at the ends, so typing "ab cd" is checked as
        // "abcd"; the course name below is normalised the same way.
        val password = findViewById<EditText>(R.id.etLoginPassword).text.toString().replace(" ", "").trim()
        val courseName = findViewById<EditText>(R.id.etCourseName).text.toString().replace(" ", "").trim()

        // The typed name must equal the course name, spaces ignored, before the password is even
        // compared.
        if (!ObjectUtils.equals(course?.name?.replace(" ", "")?.trim(), courseName)) {
            ToastUtils.info("请输入完整课程名")
            return
        }

        // The typed password must match the locally stored login password, kept as its digest
        if (!ObjectUtils.equals(Md5Utils.md5(password), lastPassword)) {
            ToastUtils.info("请输入密码或密码错误")
            return
        }

        // The request is not sent here; it waits for the dialog's confirm button.
        showConfirmDialog()
    }


    private fun showConfirmDialog() {
        DeleteCourseConfirmDialog
                .newInstance(DeleteCourseConfirmDialog.ConfirmInfo(
                        content = title
                ))
                .apply {
                    setConfirmClickListener(object : DeleteCourseConfirmDialog.ConfirmClickListener {
                        override fun click() {
                            this@ExitCourseActivity.sendDeleteRequest()
                        }

                    })
                }.show(supportFragmentManager, "delete_course")
    }


    private fun sendDeleteRequest() {

        DeleteMember().apply {
            // The membership to delete is identified by the course id paired with the current
            // student's id.
            id = course?.id!!
            studentId = userInfo?.id
        }.let {
            courseCall = courseApi.deleteMember(it)
            courseCall?.enqueue(DeleteCourseCallback())
        }

    }

    /**
     * Declared as a nested, non-inner class, so it holds no reference to the activity; it reaches
     * the UI only through static helpers.
     */
    private class DeleteCourseCallback : ResponseCallback<Void>() {
        override fun onResult(success: Boolean, response: ServerResponse<Void>?) {
            // Only a successful result has a visible effect here; other results fall through with
            // nothing shown by this method.
            if (success) {
                ToastUtils.showSuccess("删除成功")
                EventBus.getDefault().post(AccountChangedEvent())
                EventBus.getDefault().post(CourseListChangedEvent())
                EventBus.getDefault().post(CourseDeletedEvent())
                ActivityStack.finish()

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the pending delete call if the screen closes before the reply arrives.
        courseCall?.cancel()
    }


    companion object {

        /**
         * Puts the Course as a Serializable extra under the same "course" key that init reads
         * back.
         */
        fun start(cxt: Context, course: Course) {
            Intent(cxt, ExitCourseActivity::class.java).let {
                it.putExtra("course", course)
                cxt.startActivity(it)
            }
        }
    }

}
