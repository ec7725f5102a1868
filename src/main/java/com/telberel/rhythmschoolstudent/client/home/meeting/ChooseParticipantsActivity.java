/*
 * Lets the user pick meeting participants. It receives the current selection as a serializable
 * list in the "participants" extra and hosts ParticipantsFragment for search and filtering. On
 * back, it returns the edited list in the same extra. Selection toggles arrive through the
 * fragment's listener and update the static selectedParticipants list and the count tip. The
 * department, profession and class selectors form a cascade: each one fetches child units from
 * SchoolApi using the parent id stored in a TextView tag, then shows a picker and narrows the
 * fragment's filter. Choosing a higher level clears the selectors below it.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.home.data.bean.SchoolPickerOption;
import com.telberel.rhythmschoolstudent.utils.AppUtils;
import com.telberel.rhythmschoolstudent.utils.ResponseCallback;
import com.telberel.rhythmschoolstudent.utils.ToastUtils;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.SchoolApi;
import com.telberel.server_api.domain.School;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择参会人
 */

public class ChooseParticipantsActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate replaces it
     * with the incoming list, or a new empty list, before any listener reads it.
     */
    public static List<UserInfo> selectedParticipants;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Besides its label, each selector TextView keeps the chosen unit's id in its tag, which the
     * next level's click and the fragment filters read.
     */
    @BindView(R.id.tv_choose_department)
    TextView tvChooseDepartment;

    @BindView(R.id.tv_choose_profession)
    TextView tvChooseProfession;

    @BindView(R.id.tv_choose_class)
    TextView tvChooseClass;

    @BindView(R.id.tv_query_tips)
    TextView tvQueryTips;

    /**
     * Holds only the request from the latest loadSchools call, because each call overwrites it;
     * onDestroy cancels this one.
     */
    private Call<ServerResponse<List<School>>> schoolRequest;

    private static final SchoolApi api = ApiUtils.getApi(SchoolApi.class);

    /**
     * Set in init; the search listener and the picker forward keywords and filters to it and check
     * it for null first.
     */
    private ParticipantsFragment participantsFragment;

    /**
     * Both callbacks forward the text, so the fragment filters on every keystroke as well as on
     * submit; returning false keeps SearchView's default handling.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            if (participantsFragment != null) {
                participantsFragment.searchByKeyword(query);
            }
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (participantsFragment != null) {
                participantsFragment.searchByKeyword(newText);
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_participants);

        setSupportActionBar(toolbar);
        // A missing extra yields null, which the check below turns into an empty list.
        selectedParticipants = (List<UserInfo>) getIntent().getSerializableExtra("participants");
        if (selectedParticipants == null) {
            selectedParticipants = new ArrayList<>();
        }
        // init reads selectedParticipants' size for the tip, so it must run after the list is set.
        init();
    }

    private void init() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The field is assigned before setupListeners runs, so the selection listener is attached
        // to this same fragment instance.
        participantsFragment = ParticipantsFragment.newInstance();
        transaction.replace(R.id.content, participantsFragment);
        transaction.commit();

        // The tip shows the list size minus one; for example, with 3 users in the list it displays
        // 2.
        tvQueryTips.setText(getString(R.string.fuzzy_query, selectedParticipants.size() - 1));

        setupListeners();
    }

    private void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (participantsFragment != null) {
            // A tap toggles membership; contains and remove use UserInfo equality, so selecting a
            // user already in the list removes it instead of adding a duplicate.
            participantsFragment.setListener(new ParticipantsFragment.ParticipantSelectListener() {
                @Override
                public void onUserSelected(UserInfo userInfo) {
                    if (selectedParticipants.contains(userInfo)) {
                        selectedParticipants.remove(userInfo);
                    } else {
                        selectedParticipants.add(userInfo);
                    }
                    tvQueryTips.setText(getString(R.string.fuzzy_query, selectedParticipants.size() - 1));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // 返回时传值
        Intent intent = getIntent();
        // The same list object goes back into the launching intent; setResult runs before
        // super.onBackPressed so the result is set before the activity finishes, and the toolbar
        // arrow takes the same path.
        intent.putExtra("participants", (Serializable) selectedParticipants);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choose_participants, menu);
        MenuItem item = menu.findItem(R.id.menu_search_member);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setIconified(false);// 设置为不能被收起
        searchView.setIconifiedByDefault(false);// 设置为不能被收起
        searchView.onActionViewExpanded();// 使SearchView默认就展开
        searchView.setMaxWidth(1000);
        searchView.setQueryHint(getString(R.string.search_member));
        // Attaches the listener that forwards query text to the fragment.
        searchView.setOnQueryTextListener(queryListener);

        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.tv_choose_department, R.id.tv_choose_profession, R.id.tv_choose_class})
    public void onClick(View v) {
        // Hides the soft keyboard before any request, picker or toast.
        AppUtils.hideKeyboard(getWindow());
        switch (v.getId()) {
            case R.id.tv_choose_department:
                // The department level uses the logged-in user's university id as the parent; type
                // 1 tells showPicker which selector to fill.
                loadSchools(UserUtils.getUserInfo().getUniversityId(), "选择院系", 1);
                break;
            case R.id.tv_choose_profession:
                // Profession and class need the level above to be chosen first: the parent id
                // comes from its tag, and a null tag shows a toast instead of sending a request.
                if (tvChooseDepartment.getTag() != null) {
                    loadSchools((long) tvChooseDepartment.getTag(), "选择专业", 2);
                } else {
                    ToastUtils.info("请先选择院系");
                }
                break;
            case R.id.tv_choose_class:
                if (tvChooseProfession.getTag() != null) {
                    loadSchools((long) tvChooseProfession.getTag(), "选择班级", 3);
                } else {
                    ToastUtils.info("请先选择专业");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the child units of the given parent id, converts each School into a
     * SchoolPickerOption by copying its name, code, id, level and parent code, and opens the
     * picker with the given title and type.
     */
    private void loadSchools(long universityId, String title, int pickerType) {
        schoolRequest = api.getSchools(universityId);
        schoolRequest.enqueue(new ResponseCallback<List<School>>(this, "正在获取数据...") {
            @Override
            public void onResult(boolean success, ServerResponse<List<School>> response) {
                if (success) {
                    List<School> schoolList = response.getBody();
                    List<SchoolPickerOption> schools = new ArrayList<>();
                    for (School school : schoolList) {
                        SchoolPickerOption option = new SchoolPickerOption();
                        option.setName(school.getName());
                        option.setCode(school.getCode());
                        option.setId(school.getId());
                        option.setLevel(school.getLevel());
                        option.setParentCode(school.getParentCode());
                        schools.add(option);
                    }

                    // The response can arrive after the user has left, so no picker is shown on a
                    // finishing activity.
                    if (isFinishing()) {
                        return;
                    }
                    // An empty result shows a toast instead of opening an empty picker.
                    if (schools.size() == 0) {
                        ToastUtils.info("暂无数据");
                        return;
                    }
                    showPicker(schools, title, pickerType);
                }
            }
        });
    }

    /**
     * 选择单位（院系，专业，班级）
     */
    private void showPicker(final List<SchoolPickerOption> schools, String title, final int pickerType) {
        // Only the first column is used: options is the chosen index and reads schools directly.
        OptionsPickerView picker = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options, int option2, int option3, View v) {
                        SchoolPickerOption option = schools.get(options);
                        if (option == null) {
                            return;
                        }
                        // pickerType 1, 2 and 3 fill the department, profession and class
                        // selectors; any other value changes nothing.
                        switch (pickerType) {
                            case 1:
                                if (tvChooseDepartment != null) {
                                    tvChooseDepartment.setText(option.getName());
                                    // The id is stored boxed as a Long, which the profession click
                                    // and the later filters unbox.
                                    tvChooseDepartment.setTag(option.getId());
                                    if (participantsFragment != null) {
                                        participantsFragment.filterByDepartment(option.getId());
                                    }

                                    // Changing the department clears the profession and class
                                    // labels and tags, so units chosen under the old department
                                    // can no longer feed a request or filter.
                                    if (tvChooseProfession != null && tvChooseClass != null) {
                                        tvChooseProfession.setText("选择专业");
                                        tvChooseProfession.setTag(null);
                                        tvChooseClass.setText("选择班级");
                                        tvChooseClass.setTag(null);
                                    }
                                }
                                break;
                            case 2:
                                if (tvChooseProfession != null) {
                                    tvChooseProfession.setText(option.getName());
                                    tvChooseProfession.setTag(option.getId());
                                    if (participantsFragment != null && tvChooseDepartment != null) {
                                        // If the department tag is null, departmentId falls back
                                        // to 0, and the fragment is filtered by 0 and the chosen
                                        // profession id.
                                        long departmentId = tvChooseDepartment.getTag() != null
                                                ? (Long) tvChooseDepartment.getTag()
                                                : 0;
                                        participantsFragment.filterByDepartmentAndGroup(departmentId, option.getId());
                                    }

                                    // A new profession invalidates the class choice, so its label
                                    // and tag are reset.
                                    if (tvChooseClass != null) {
                                        tvChooseClass.setText("选择班级");
                                        tvChooseClass.setTag(null);
                                    }
                                }
                                break;
                            case 3:
                                if (tvChooseClass != null) {
                                    tvChooseClass.setText(option.getName());
                                    tvChooseClass.setTag(option.getId());
                                    if (participantsFragment != null && tvChooseDepartment != null && tvChooseProfession != null) {
                                        // Either id falls back to 0 when its tag is null; the
                                        // filter then receives department, profession and the
                                        // chosen class id in that order.
                                        long departmentId = tvChooseDepartment.getTag() != null
                                                ? (long) tvChooseDepartment.getTag()
                                                : 0;
                                        long professionId = tvChooseProfession.getTag() != null
                                                ? (long) tvChooseProfession.getTag()
                                                : 0;
                                        participantsFragment.filterByThreeIds(departmentId, professionId, option.getId());
                                    }
                                }
                                break;
                        }
                    }
                }).setTitleText(title).build();

        //设置选择的单位数据
        picker.setPicker(schools);
        picker.show();
    }

    @Override
    protected void onDestroy() {
        // Cancels the request still held in schoolRequest, so its callback is not delivered after
        // the activity is destroyed.
        if (schoolRequest != null) {
            schoolRequest.cancel();
        }
        super.onDestroy();
    }
}
