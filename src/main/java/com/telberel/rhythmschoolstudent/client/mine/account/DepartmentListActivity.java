/*
 * Lets the user pick a sub-department. The caller starts it with a "parent_id" long and a "title"
 * string; if either is missing, it only shows a warning and sets up no list. Otherwise it sets the
 * title, loads the children of that parent into the list behind the adapter, and on a tap returns
 * the chosen School to the caller under "entity" with RESULT_OK.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.mine.account.adapter.SchoolListAdapter;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.DepartmentApi;
import com.telberel.server_api.domain.School;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListActivity extends BaseActivity {
    private static final DepartmentApi apiService = ApiUtils.createService(DepartmentApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_faculty_list)
    RecyclerView rvFacultyList;

    /**
     * -1 means the value was not supplied, matching the default passed to getLongExtra.
     */
    private long parentId;
    private String title;
    /**
     * The load callback clears and refills this list, then calls notifyDataSetChanged on the
     * adapter that was built from it.
     */
    private List<School> schools = new ArrayList<>();

    private SchoolListAdapter schoolAdapter;

    private Call<ServerResponse<List<School>>> schoolsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_list);
        setSupportActionBar(toolbar);

        parentId = getIntent().getLongExtra("parent_id", -1);
        title = getIntent().getStringExtra("title");

        // An empty title counts as missing, just as a null one does, so an intent with a parent_id
        // but an empty title also stops here.
        if (parentId == -1 || TextUtils.isEmpty(title)) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            init();
        }
    }

    private void init() {
        // The action bar exists here because setSupportActionBar(toolbar) ran in onCreate before
        // init.
        getSupportActionBar().setTitle(title);
        initRecyclerView();
        initItemClickListener();
        loadSchools();
    }

    private void initRecyclerView() {
        rvFacultyList.setLayoutManager(new LinearLayoutManager(this));
        rvFacultyList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginResId(R.dimen.default_divider_height)
                .build());

        // Builds the adapter only once, around the schools list.
        if (schoolAdapter == null) schoolAdapter = new SchoolListAdapter(schools);

        rvFacultyList.setAdapter(schoolAdapter);

        // Registers empty_layout as the view shown when the list has no rows.
        schoolAdapter.setEmptyView(R.layout.empty_layout, rvFacultyList);

    }

    private void initItemClickListener() {
        schoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                School school = (School) adapter.getData().get(position);
                // Reuses the launching intent as the result, so the caller gets back its own
                // parent_id and title extras along with the chosen School under "entity".
                Intent intent = getIntent();
                intent.putExtra("entity", school);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadSchools() {
        // Repeats the parentId check from onCreate; when called from init it always passes.
        if (parentId != -1) {
            schoolsCall = apiService.listSubDepartments(parentId);

            schoolsCall.enqueue(new ResponseCallback<List<School>>(this, "正在查询...") {
                @Override
                public void onResult(boolean isSuccess, ServerResponse<List<School>> response) {
                    if (isSuccess) {
                        // Clears the list before adding, so a reload replaces the rows instead of
                        // appending to them.
                        schools.clear();
                        schools.addAll(response.getBody());
                        schoolAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showError(getString(R.string.search_data_failure));
                    }
                }
            });
        } else {
            ToastUtils.showError(getString(R.string.data_incorrect));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the department request if it is still pending when the screen is destroyed.
        if (schoolsCall != null) schoolsCall.cancel();
    }
}
