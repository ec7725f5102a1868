/*
 * Shows a featured page: a cover image loaded by its id and a grid of home menu entries. The cover
 * id comes in as an intent extra and is added to the API download base URL for Glide. The grid's
 * adapter is filled in setupView, the ViewInitializer override. Clicks are routed by each item's
 * icon resource to the course table or meeting history screens; other entries show a placeholder
 * toast.
 */
package com.telberel.rhythmschoolstudent.client.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.ResourceIds
import com.telberel.rhythmschoolstudent.client.common.base.ViewInitializer
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.client.home.data.HomeMenuData
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeMenuItem
import com.telberel.rhythmschoolstudent.client.home.adapter.HomeMenuAdapter
import com.telberel.rhythmschoolstudent.client.home.course.CourseTableActivity
import com.telberel.rhythmschoolstudent.client.mine.MeetingHistoryActivity
import com.telberel.server_api.ApiUtils
import com.telberel.rhythmschoolstudent.glide.GlideHelper
import com.telberel.rhythmschoolstudent.glide.GlideUrlModel
import com.telberel.rhythmschoolstudent.util.ToastUtils

class HighlyRecommentedActivity:BaseActivity(),ViewInitializer {

    /**
     * Read from the "cover_id" extra in init, before initData builds the image URL from it.
     */
    private lateinit var coverId:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_highly_recommented)

        val toolbar = findViewById<Toolbar>(ResourceIds.ViewIds.toolbar)

        if (null != toolbar){
            setSupportActionBar(toolbar)
        }

        init()
    }

    fun init(){
        coverId = intent.getStringExtra("cover_id")
        // The ViewInitializer step runs before setupItemClickListener, so the grid already has its
        // adapter when the listener is attached.
        ViewInitializer.Initializer.init(this)

        setupItemClickListener()
    }

    override fun setupView() {

        val gvFunctionComponent = findViewById<GridView>(ResourceIds.ViewIds.gvFunctionComponent)

        gvFunctionComponent.adapter = HomeMenuAdapter(HomeMenuData.getData())

    }

    override fun initData() {
        // The id is appended with no separator, so a base of "B/" and an id of "42" give "B/42";
        // the base URL must already end the way the server expects.
        GlideHelper.with(this).load(GlideUrlModel("${ApiUtils.downloadBaseUrl}$coverId")
        ).into(findViewById<ImageView>(ResourceIds.ViewIds.ivCover))

    }

    private fun setupItemClickListener() {

        val gvFunctionComponent = findViewById<GridView>(ResourceIds.ViewIds.gvFunctionComponent)
        gvFunctionComponent.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, l ->
            when ((adapterView.getItemAtPosition(position) as HomeMenuItem).iconResId) {
                R.mipmap.ic_home_course -> {
                    CourseTableActivity.Companion.start(this)
                }
                R.mipmap.ic_home_meeting -> {
                    startActivity(Intent(this, MeetingHistoryActivity::class.java))
                }
                else -> ToastUtils.info("正在紧张开发中...")
            }
        }


    }

    companion object {
        fun start(cxt: Context,coverId:String){
            // Uses the key "cover_id", which init reads back.
            val intent = Intent(cxt,HighlyRecommentedActivity::class.java)
            intent.putExtra("cover_id",coverId)
            cxt.startActivity(intent)

        }

    }

}
