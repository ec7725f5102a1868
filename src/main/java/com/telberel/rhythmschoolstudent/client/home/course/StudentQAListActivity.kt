/*
 * Lists a student's question-and-answer exams for one related item, given by a rel id and rel type
 * passed in the launching intent. Each pull-to-refresh, plus an automatic one when the screen
 * opens, queries ExamApi with that pair. The reply is filtered down to exams whose name contains
 * the bracketed photo-Q&A tag, and the result replaces the adapter's data. Tapping a row opens
 * StudentQAActivity with the exam's id, name and a feedback flag derived from its two status
 * codes.
 */
package com.telberel.rhythmschoolstudent.client.home.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar

import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.client.home.course.adapter.StudentQAListAdapter
import com.telberel.rhythmschoolstudent.util.ResponseCallback
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.ServerResponse
import com.telberel.server_api.api.ExamApi
import com.telberel.server_api.domain.Exam
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call

import java.util.ArrayList

class StudentQAListActivity : BaseActivity(), ViewInitializer {


    /**
     * Replaced on every refresh.
     */
    private var examCall: Call<ServerResponse<List<Exam>>>? = null
    private val examApi by lazy {
        ApiUtils.createService(ExamApi::class.java)
    }
    private val studentQAListAdapter by lazy { StudentQAListAdapter() }

    /**
     * Placeholder defaults until init copies the values passed through start.
     */
    private var relId = ""
    private var relType = -1

    companion object {

        fun start(context: Context, relId: String, relType: Int) {
            val intent = Intent(context, StudentQAListActivity::class.java)
            intent.putExtra("rel_id", relId)
            intent.putExtra("rel_type", relType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_qa_list)
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
        }
        init()
    }

    fun init() {
        relId = intent.getStringExtra("rel_id")
        relType = intent.getIntExtra("rel_type", -1)
        ViewInitializer.Initializer.init(this)
        // Runs after the initializer so the click listener attaches to the same lazily created
        // adapter the list uses.
        setupItemClick()
    }

    override fun setupView() {
        // Each refresh, whether pulled or started by autoRefresh, goes through the listener to
        // loadExams.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadExams()
            }
        })

    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.rvExamList).layoutManager = WrapLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvExamList).adapter = studentQAListAdapter
        // The empty layout appears whenever the adapter has no rows, for example when no returned
        // exam carries the tag.
        studentQAListAdapter.setEmptyView(R.layout.empty_layout, findViewById<RecyclerView>(R.id.rvExamList))

    }

    private fun setupItemClick() {
        studentQAListAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.data[position] as Exam).let {
                // True only for status 4 together with resultStatus 2; status 4 with resultStatus
                // 1 gives false.
                val hasFeedback = (it.status == 4 && it.resultStatus == 2)
                StudentQAActivity.launcher.start(this, it.id, it.name, hasFeedback)
            }
        }
    }


    private fun loadExams() {
        examCall = examApi.queryExams(relId, relType)
        examCall?.enqueue(object : ResponseCallback<List<Exam>>() {
            override fun onResult(success: Boolean, response: ServerResponse<List<Exam>>?) {
                // Stopping the refresh indicator first means it ends whether or not the reply
                // carries data.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                if (success && response != null) {
                    response.getBody()?.let {
                        val examList = ArrayList<Exam>()
                        it.forEach { exam ->
                            if (exam.name.contains("【拍照问答】", true)) {
                                examList.add(exam)
                            }
                        }

                        // Replaces the whole list; a null body leaves the previous rows in place.
                        studentQAListAdapter.setNewData(examList)
                    }
                }
            }

            override fun onFailure(call: Call<ServerResponse<List<Exam>>>, t: Throwable?) {
                // The base handling runs first, then the indicator is stopped so a failed request
                // does not leave it spinning.
                super.onFailure(call, t)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        })
    }

}
