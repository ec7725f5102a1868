/*
 * Lists the exams for the rel_id and rel_type passed in the intent and opens AnswerActivity for a
 * tapped exam. init first builds the RecyclerView and adapter, then attaches the pull-to-refresh
 * and item-click listeners, then starts an automatic refresh. Each refresh calls loadExams, which
 * replaces the adapter's data with the server's list and ends the refresh animation. When rel_type
 * is missing the screen only shows a warning, and none of this is set up.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.ExamListAdapter;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.ExamApi;
import com.telberel.server_api.domain.Exam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 试卷列表的界面
 */
public class ExamActivity extends BaseActivity {
    private static final ExamApi examService = ApiUtils.createService(ExamApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_exam_list)
    RecyclerView rvExamList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String relId;
    /**
     * Holds -1 when rel_type is missing, which stops init from running; rel_id may be null.
     */
    private int relType;
    private ExamListAdapter examListAdapter;
    /**
     * Replaced on every refresh, so onDestroy cancels only the most recent request.
     */
    private retrofit2.Call<ServerResponse<List<Exam>>> examCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        setSupportActionBar(toolbar);
        relId = getIntent().getStringExtra("rel_id");
        relType = getIntent().getIntExtra("rel_type", -1);
        if (relType == -1) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            init();
        }
    }


    private void init() {
        // The adapter must exist before setupListeners attaches its click listener to it.
        setupRecyclerView();
        setupListeners();
        // autoRefresh shows the refresh header and fires the OnRefreshListener, so the first load
        // goes through loadExams just like a manual pull.
        refreshLayout.autoRefresh();
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadExams();
            }
        });
        examListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position past the current data, for example a click that
                // arrives after setNewData has shortened the list.
                if (position < adapter.getData().size()) {
                    Exam exam = (Exam) adapter.getData().get(position);
                    //开始考试
                    Intent intent = new Intent(ExamActivity.this, AnswerActivity.class);
                    // AnswerActivity reads exam_id with getIntExtra, so it gets -1 unless the id
                    // is put here as an int.
                    intent.putExtra("exam_id", exam.getId());
                    intent.putExtra("test_name", exam.getName());
                    startActivity(intent);
                }
            }
        });
    }

    private void setupRecyclerView() {
        rvExamList.setLayoutManager(new WrapLinearLayoutManager(this));
        rvExamList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.default_divider_height)
                .colorResId(R.color.color_default_divider).build());
        //初始化数据
        examListAdapter = new ExamListAdapter();
        // The empty layout shows whenever the adapter has no items, including after a successful
        // load of an empty list.
        examListAdapter.setEmptyView(R.layout.empty_layout, rvExamList);
        rvExamList.setAdapter(examListAdapter);
    }

    private void loadExams() {
        examCall = examService.queryExams(relId, relType);
        examCall.enqueue(new ResponseCallback<List<Exam>>() {
            @Override
            public void onResult(boolean isSuccess, ServerResponse<List<Exam>> response) {
                // refreshLayout is null once the bindings are cleared in onDestroy, so a late
                // callback skips it.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (isSuccess) {
                    // setNewData replaces the previous list rather than appending to it.
                    examListAdapter.setNewData(response.getBody());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ServerResponse<List<Exam>>> call, Throwable t) {
                // A failure also ends the refresh, so the header does not keep spinning after a
                // network error.
                super.onFailure(call, t);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (examCall != null) {
            examCall.cancel();
        }
        super.onDestroy();
    }
}
