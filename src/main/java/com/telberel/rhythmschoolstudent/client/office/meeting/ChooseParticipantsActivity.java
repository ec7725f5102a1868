/*
 * Lets the user pick meeting participants. A ParticipantsFragment lists members, the search box
 * and the department, profession and class pickers narrow that list, and each tap on a member
 * toggles it in selectedUsers. The set starts from the "participants" intent extra, or empty, and
 * goes back to the caller under the same key with RESULT_OK when the screen is left. The pickers
 * form a cascade: each level's chosen id is stored as the tag of its TextView and is the parent id
 * for loading the next level. Choosing a level resets every level below it.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.office.model.SchoolPickerItem;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.DepartmentApi;
import com.telberel.server_api.domain.School;
import com.telberel.server_api.domain.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 会议室预约选择会议人Activity
 */
public class ChooseParticipantsActivity extends BaseActivity {

    /**
     * Static, so it outlives this screen and is replaced by the next instance's onCreate; the
     * label under the search box shows its size.
     */
    public static Set<UserInfo> selectedUsers;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_choose_department)
    TextView tvChooseDepartment;
    @BindView(R.id.tv_choose_profession)
    TextView tvChooseProfession;
    @BindView(R.id.tv_choose_class)
    TextView tvChooseClass;
    @BindView(R.id.tv_query_tips)
    TextView tvQueryTips;

    /**
     * Both a submit and every keystroke forward the text to the fragment's search. Returning false
     * leaves SearchView's own handling in place.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            if (memberFragment != null) {
                memberFragment.searchByKeyword(s);
            }
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            if (memberFragment != null) {
                memberFragment.searchByKeyword(s);
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_participants);
        setSupportActionBar(toolbar);
        // This is an unchecked cast of whatever the caller passed. An absent extra yields null,
        // which is replaced below by an empty HashSet so that contains, add and remove always have
        // a set to work on.
        selectedUsers = (Set<UserInfo>) getIntent().getSerializableExtra("participants");
        if (selectedUsers == null) {
            selectedUsers = new HashSet<>();
        }
        init();
    }

    private void init() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // memberFragment must be assigned before setupListeners runs, because the selection
        // listener is only attached when it is non-null.
        memberFragment = ParticipantsFragment.newInstance();
        transaction.replace(R.id.content, memberFragment);
        transaction.commit();
        // fuzzy_query is formatted with the selection count, for example 0 on a fresh screen or 3
        // when three users were passed in.
        tvQueryTips.setText(getString(R.string.fuzzy_query, selectedUsers.size()));
        setupListeners();
    }

    private void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (memberFragment != null) {
            memberFragment.setSelectionListener(new ParticipantsFragment.OnParticipantSelectListener() {
                @Override
                public void onParticipantSelected(UserInfo userInfo) {
                    // This is a toggle: a second tap on the same user removes it again. Matching
                    // uses UserInfo's equals and hashCode, as HashSet does.
                    if (selectedUsers.contains(userInfo)) {
                        selectedUsers.remove(userInfo);
                    } else {
                        selectedUsers.add(userInfo);
                    }
                    tvQueryTips.setText(getString(R.string.fuzzy_query, selectedUsers.size()));
                }

            });
        }
    }

    @Override
    public void onBackPressed() {
        // Reuses the launching intent, so the result keeps its other extras and gets participants
        // replaced by the edited set. The toolbar arrow also calls this method, so both exits
        // return the selection.
        Intent intent = getIntent();
        intent.putExtra("participants", (Serializable) selectedUsers);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choose_participants, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_member).getActionView();
        // Shows the search field open instead of collapsed to an icon, ready for text.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();
        searchView.setMaxWidth(1000);
        searchView.setQueryHint(getString(R.string.search_member));
        searchView.setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the latest listSubDepartments call is held here, for cancelling in onDestroy.
     */
    private retrofit2.Call<ServerResponse<List<School>>> pendingRequest;

    /**
     * Created once for the class and shared by all instances.
     */
    private static final DepartmentApi departmentApi = ApiUtils.createService(DepartmentApi.class);

    // 院系/专业/班级选择
    @OnClick({R.id.tv_choose_department, R.id.tv_choose_profession, R.id.tv_choose_class})
    public void onClick(final View view) {
        SystemUtils.hideKeyboard(getWindow());
        long parentId;
        switch (view.getId()) {
            case R.id.tv_choose_department:
                // The department level is loaded as the children of the signed-in user's
                // university.
                parentId = SessionManager.getUserInfo().getUniversityId();
                loadSchools(parentId, "选择院系", 1);
                break;
            case R.id.tv_choose_profession:
                // The tag holds the chosen department's id as a boxed Long, set in
                // showSchoolPicker. A null tag means no department is chosen, so professions
                // cannot be loaded yet.
                if (tvChooseDepartment.getTag() != null) {
                    parentId = (long) tvChooseDepartment.getTag();
                    loadSchools(parentId, "选择专业", 2);
                } else
                    ToastUtils.info("请先选择院系");
                break;
            case R.id.tv_choose_class:
                // Classes load under the chosen profession's id. With none chosen, the user is
                // told to pick a profession first.
                if (tvChooseProfession.getTag() != null) {
                    parentId = (long) tvChooseProfession.getTag();
                    loadSchools(parentId, "选择班级", 3);
                } else
                    ToastUtils.info("请先选择专业");
                break;
        }
    }

    /**
     * pickerType 1, 2 or 3 tells showSchoolPicker which level the result fills, and title becomes
     * the picker's heading.
     */
    private void loadSchools(long parentId, final String title, final int pickerType) {
        pendingRequest = departmentApi.listSubDepartments(parentId);
        pendingRequest.enqueue(new ResponseCallback<List<School>>(this, "正在获取数据...") {
            @Override
            public void onResult(boolean success, ServerResponse<List<School>> msg) {
                // When success is false, nothing is done here.
                if (success) {
                    List<School> data = msg.getBody();
                    final List<SchoolPickerItem> items = new ArrayList<>();
                    // Each School is copied field by field into a SchoolPickerItem, so the picker
                    // can show its name and hand back its id.
                    for (School school : data) {
                        SchoolPickerItem item = new SchoolPickerItem();
                        item.setName(school.getName());
                        item.setCode(school.getCode());
                        item.setId(school.getId());
                        item.setLevel(school.getLevel());
                        item.setParentCode(school.getParentCode());
                        items.add(item);
                    }
                    // The response may arrive after the activity has started finishing, and then
                    // no dialog is shown.
                    if (!ChooseParticipantsActivity.this.isFinishing()) {
                        if (items.size() != 0) {
                            showSchoolPicker(items, title, pickerType);
                        } else {
                            ToastUtils.info("暂无数据");
                        }
                    }
                }
            }
        });
    }


    private ParticipantsFragment memberFragment;

    private void showSchoolPicker(final List<SchoolPickerItem> items, String label, final int pickerType) {
        OptionsPickerView optionsPicker =
                new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the index of the chosen row in items. The other indices are
                        // unused because only one column is set.
                        SchoolPickerItem item = items.get(options1);
                        if (item != null) {
                            switch (pickerType) {
                                // Example of a department choice with id 12: 12 becomes the tag
                                // and the member list is filtered by 12. Profession and class go
                                // back to their prompts with null tags, so stale lower choices
                                // cannot be used as parents.
                                case 1:
                                    if (tvChooseDepartment != null) {
                                        tvChooseDepartment.setText(item.getName());
                                        tvChooseDepartment.setTag(item.getId());
                                        if (memberFragment != null) {
                                            memberFragment.filterByGroup(item.getId());
                                        }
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
                                        tvChooseProfession.setText(item.getName());
                                        tvChooseProfession.setTag(item.getId());
                                        if (memberFragment != null && tvChooseDepartment != null) {
                                            // A missing department tag is passed as 0.
                                            long department = tvChooseDepartment.getTag() == null ? 0 : (long) tvChooseDepartment.getTag();
                                            memberFragment.filterByGroupAndSubgroup(department, item.getId());
                                        }
                                        if (tvChooseClass != null) {
                                            tvChooseClass.setText("选择班级");
                                            tvChooseClass.setTag(null);
                                        }
                                    }
                                    break;
                                // For a class choice, the list is filtered by department,
                                // profession and class ids together, and each missing upper tag
                                // counts as 0.
                                case 3:
                                    if (tvChooseClass != null) {
                                        tvChooseClass.setText(item.getName());
                                        tvChooseClass.setTag(item.getId());
                                        if (memberFragment != null && tvChooseDepartment != null && tvChooseProfession != null) {
                                            long department = tvChooseDepartment.getTag() == null ? 0 : (long) tvChooseDepartment.getTag();
                                            long profession = tvChooseProfession.getTag() == null ? 0 : (long) tvChooseProfession.getTag();
                                            memberFragment.filterByGroupSubgroupAndRole(department, profession, item.getId());
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                })
                        .setTitleText(label).build();
        optionsPicker.setPicker(items);
        optionsPicker.show();
    }

    @Override
    protected void onDestroy() {
        // Cancels the last stored request if the screen is destroyed while it is still
        // outstanding.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

}
