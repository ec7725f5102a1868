/*
 * Shows a course's statistic detail list. A caller opens it through LAUNCHER.start with the params
 * as a serialized extra. onCreate sets the layout and toolbar, then init reads the params and
 * continues only when they are present. setupView attaches the RecyclerView and sets the title,
 * and initData sends one request whose items, each given the course name, replace the adapter's
 * data. The request in flight is kept in pendingCall so that onDestroy can cancel it.
 */
package com.telberel.rhythmschoolstudent.client.mine.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.orhanobut.logger.Logger
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.client.mine.statistics.adapter.StatisticDetailAdapter
import com.telberel.rhythmschoolstudent.util.ResponseCallback
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.ServerResponse
import com.telberel.server_api.api.StatisticsApi
import com.telberel.server_api.domain.StatisticDetail
import com.telberel.server_api.domain.StatisticsDetailParams
import retrofit2.Call

class AttendanceStatisticDetailActivity : BaseActivity(), ViewInitializer {

    private val statisticsDetailAdapter: StatisticDetailAdapter by lazy { StatisticDetailAdapter() }
    private val statisticsApi: StatisticsApi by lazy { ApiUtils.createService(StatisticsApi::class.java) }

    private var params: StatisticsDetailParams? = null

    private var pendingCall: Call<ServerResponse<List<StatisticDetail>>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_statistic_detial)
        val toolbar = findViewById(R.id.toolbar) as Toolbar?
        if (toolbar != null) setSupportActionBar(toolbar)
        init()
    }

    fun init() {
        params = intent.getSerializableExtra(PARAMS) as StatisticsDetailParams
        if (params == null) {
            Logger.d("params is null")
            return
        }
        // Reached only once params is set, since setupView and loadStatisticDetails both read it.
        ViewInitializer.Initializer.init(this)
    }

    override fun setupView() {
        (findViewById(R.id.rvStatisticsDetails) as RecyclerView).layoutManager = WrapLinearLayoutManager(this)
        (findViewById(R.id.rvStatisticsDetails) as RecyclerView).adapter = statisticsDetailAdapter

        // The title comes from the params.
        supportActionBar?.title = params?.courseName
    }

    override fun initData() {
        loadStatisticDetails()
    }

    private fun loadStatisticDetails() {
        // The call is stored before enqueueing so onDestroy can cancel it if the screen closes
        // first.
        pendingCall = statisticsApi.getStatisticDetails(params)

        pendingCall?.enqueue(object : ResponseCallback<List<StatisticDetail>>(){
            override fun onResult(isSuccess: Boolean, response: ServerResponse<List<StatisticDetail>>?) {
                // A failed or null response leaves the current list as it is; the `!!` below
                // relies on this check.
                if (isSuccess and (response != null)) {
                    // 遍历并 assign course name
                    val ret = arrayListOf<StatisticDetail>()
                    // Each detail gets the course name from params. An empty body passes an empty
                    // list to the adapter.
                    response!!.body.forEach { it ->
                        it.courseName = params?.courseName
                        ret.add(it)
                    }
                    statisticsDetailAdapter.setNewData(ret)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the callback from updating the adapter after the activity is gone.
        pendingCall?.cancel()
    }

    companion object LAUNCHER {
        /**
         * The extra key shared by start and init.
         */
        private const val PARAMS = "params"

        fun start(cxt: Context, statisticsParams: StatisticsDetailParams) {
            cxt.startActivity(Intent(cxt, AttendanceStatisticDetailActivity::class.java).apply {
                putExtra(PARAMS, statisticsParams)
            })
        }
    }
}
