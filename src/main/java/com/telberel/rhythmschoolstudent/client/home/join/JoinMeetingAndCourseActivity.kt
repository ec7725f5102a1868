/*
 * Hosts the join-by-code screen for either meetings or courses, chosen by the SearchType that
 * start puts in the search_type extra. onCreate sets up the toolbar and reads that type. Then
 * setupView sets the title, and initData places the matching fragment in fl_content. searchKey
 * reads the typed code, rejects an empty one, and hands it to the same lazily created fragment
 * that is on screen.
 */
package com.telberel.rhythmschoolstudent.client.home.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.ResourceIds
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.util.ToastUtils

class JoinMeetingAndCourseActivity : BaseActivity(), ViewInitializer {

    private var searchType: SearchType? = null

    /**
     * Both fragments are lazy, so only the one for the current type is built; initData and
     * searchKey share that instance.
     */
    private val joinCourseFragment by lazy {
        JoinCourseFragment.create()
    }

    private val joinMeetingFragment by lazy {
        JoinMeetingFragment.create()
    }

    companion object {
        /**
         * The type travels as a Serializable extra that init casts back to SearchType.
         */
        fun start(cxt: Context, type: SearchType) {
            val intent = Intent(cxt, JoinMeetingAndCourseActivity::class.java)
            intent.putExtra("search_type", type)
            cxt.startActivity(intent)
        }
    }

    enum class SearchType {
        MEETING, COURSE
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_join_metting_and_course)
        val toolbar = findViewById<Toolbar>(ResourceIds.ViewIds.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        init()
    }

    fun init() {
        // The non-null cast needs the extra set by start. searchType is read before the
        // initializer runs, because setupView and initData branch on it and do nothing while it is
        // null.
        searchType = intent.getSerializableExtra("search_type") as SearchType
        ViewInitializer.Initializer.init(this)
    }

    override fun setupView() {
        when (searchType) {
            JoinMeetingAndCourseActivity.SearchType.MEETING -> {
                supportActionBar?.title = "加入会议"
                // Meetings hide the course tips at once; for courses they stay visible until the
                // first accepted search.
                findViewById<LinearLayout>(ResourceIds.ViewIds.flAddCourseTips).visibility = View.GONE
            }
            JoinMeetingAndCourseActivity.SearchType.COURSE -> {
                supportActionBar?.title = "加入课堂"
            }
            else -> {
            }
        }
    }

    override fun initData() {
        when (searchType) {
            JoinMeetingAndCourseActivity.SearchType.MEETING -> supportFragmentManager.beginTransaction().replace(R.id.fl_content, joinMeetingFragment).commit()
            JoinMeetingAndCourseActivity.SearchType.COURSE -> supportFragmentManager.beginTransaction().replace(R.id.fl_content, joinCourseFragment).commit()
            else -> {
            }
        }
    }

    fun searchKey(view: View){
        val key = findViewById<EditText>(ResourceIds.ViewIds.etSearchKey).text.toString()
        // An empty code shows a toast and returns, so the fragment keeps its previous key and
        // list.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.info("请输入查找的邀请码")
            return
        }
        findViewById<LinearLayout>(ResourceIds.ViewIds.flAddCourseTips).visibility = View.GONE
        when (searchType) {
            JoinMeetingAndCourseActivity.SearchType.MEETING -> joinMeetingFragment.search(key)
            JoinMeetingAndCourseActivity.SearchType.COURSE -> joinCourseFragment.search(key)
            else -> {
            }
        }
    }
}
