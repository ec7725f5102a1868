/*
 * Lets the user pick a date range with two pickers in a row and lists attendance statistics for
 * that range, opening a course's detail page with the same range when a row is tapped. Clicking
 * the range bar opens the start picker; choosing a start date opens the end picker, and only that
 * second choice commits both bounds, shows them and calls loadStatistics. The list starts empty
 * and shows the empty layout until a load succeeds, so rows can only be tapped once a range has
 * been committed.
 */
package com.telberel.rhythmschoolstudent.client.mine.statistics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.mine.statistics.adapter.AttendanceStatisticsAdapter;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.StatisticsApi;
import com.telberel.server_api.domain.StatisticsBean;
import com.telberel.server_api.domain.StatisticsDetailParams;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FindAttendanceStatisticsActivity extends BaseActivity {
    private static final StatisticsApi statisticsApi = ApiUtils.createService(StatisticsApi.class);
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_statistics)
    RecyclerView rvStatistics;
    @BindView(R.id.tv_course_semter)
    TextView tvCourseSemter;
    /**
     * Committed bounds, null until the first full range is chosen; they are sent both to the
     * statistics API and to the detail page.
     */
    private String startTime;
    private String endTime;
    /**
     * Holds the start picked in the first picker so that leaving the end picker without choosing
     * keeps the previously committed range intact.
     */
    private String pendingStartTime;


    private final AttendanceStatisticsAdapter adapter = new AttendanceStatisticsAdapter();

    private Call<ServerResponse<List<StatisticsBean>>> statisticsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_attendance_statistics);

        setSupportActionBar(toolbar);
        init();
    }

    public void init() {
        initView();
        setupExtra();

        setItemClickListener();
    }

    /**
     * init the recyclerView
     */
    public void initView() {
        rvStatistics.setLayoutManager(new LinearLayoutManager(this));
        rvStatistics.setAdapter(adapter);
        // The empty layout shows whenever the adapter has no data, including before any range is
        // chosen.
        adapter.setEmptyView(R.layout.empty_layout,rvStatistics);
    }

    /**
     * Extra setup; nothing to do here.
     */
    public void setupExtra() {

    }

    /**
     * Opens the detail page of the clicked course for the chosen time range.
     */
    public void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field; the bean at the clicked
                // position supplies the course id and name.
                StatisticsBean bean = (StatisticsBean) adapter.getData().get(position);
                StatisticsDetailParams params = new StatisticsDetailParams(bean.getCourseId(), startTime, endTime, bean.getCourseName());
                AttendanceStatisticDetailActivity.LAUNCHER.start(FindAttendanceStatisticsActivity.this, params);
            }
        });
    }

    @OnClick({R.id.ll_choose_semter})
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ll_choose_semter) {
            showDatePicker(1);
        }
    }

    /**
     * type 1 is the start picker and type 2 the end picker; any other value builds a picker whose
     * selection does nothing.
     */
    private void showDatePicker(final int type) {
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(type == 1) {
                    // Picking day D gives "D 00:00:00" in yyyy-MM-dd form, and picking day E next
                    // gives an end of "E 23:59:59", so both whole days fall inside the range.
                    pendingStartTime = DateUtils.format(date, "yyyy-MM-dd") + " 00:00:00";
                    showDatePicker(2);
                } else if(type == 2) {
                    startTime = pendingStartTime;
                    endTime = DateUtils.format(date, "yyyy-MM-dd") + " 23:59:59";
                    tvCourseSemter.setText(" " + startTime + " --- " + endTime);
                    loadStatistics();
                }
            }
        });
        builder.setTitleText(type == 1 ? "选择开始时间" : "选择结束时间");
        // Only the year, month and day columns are shown; hours, minutes and seconds are hidden
        // because the times come from the fixed suffixes above.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        TimePickerView pickerView = builder.build();
        // Each picker opens on the current date.
        pickerView.setDate(Calendar.getInstance(Locale.CHINA));
        pickerView.show();
    }

    private void loadStatistics() {
        UserInfo userInfo = SessionManager.getUserInfo();
        if(userInfo == null) {
            ToastUtils.warning("帐号错误");
            return;
        }
        // With a user but an empty id the method returns without a request or warning; the id
        // itself is not sent, only the two bounds.
        if(!TextUtils.isEmpty(SessionManager.getUserInfo().getId())) {
            Map<String, Object> params = new HashMap<>();
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            statisticsCall = statisticsApi.getStatistics(params);
            statisticsCall.enqueue(new ResponseCallback<List<StatisticsBean>>(this, "正在加载...") {
                @Override
                public void onResult(boolean success, ServerResponse<List<StatisticsBean>> response) {
                    // The update is skipped if the activity is already finishing when the response
                    // arrives.
                    if(success && !isFinishing()) {
                        adapter.setNewData(response.getBody());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Only the latest statistics request is cancelled, since each new load replaces the call
        // stored in the field.
        super.onDestroy();
        if(statisticsCall != null) {
            statisticsCall.cancel();
        }
    }
}
