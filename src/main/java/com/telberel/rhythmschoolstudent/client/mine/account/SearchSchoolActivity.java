/*
 * Lets the user pick a school from a server-side list and hands it back to the caller as an
 * activity result. onCreate sets up the list and loads it at once with an empty query. The
 * SearchView in the options menu then searches again on every text change or submit, and each new
 * search cancels the previous one held in schoolCall. Results replace the contents of the shared
 * schools list the adapter displays. Tapping a row puts the chosen School into the launching
 * intent under "school", sets RESULT_OK and finishes.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.mine.account.adapter.SchoolListAdapter;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.DepartmentApi;
import com.telberel.server_api.domain.School;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolActivity extends BaseActivity
{
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.rv_school_list)
	RecyclerView rvSchoolList;

	/**
	 * Static, so every instance of this activity shares one service object.
	 */
	private static final DepartmentApi schoolApi = ApiUtils.createService(DepartmentApi.class);
	/**
	 * The adapter is built on this exact list object, and searchSchools refills it in place, so
	 * the field must never be reassigned.
	 */
	private List<School> schools = new ArrayList<>();

	private SchoolListAdapter schoolAdapter;
	/**
	 * Latest search request, kept so that a newer query or onDestroy can cancel it.
	 */
	private Call<ServerResponse<List<School>>> schoolCall;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_school);
		setSupportActionBar(toolbar);
		init();
	}

	private void init()
	{
		initRecyclerView();
		initItemClick();
		// An empty query fills the list before the user types. It must run after initRecyclerView,
		// because the response callback uses schoolAdapter.
		searchSchools("");
	}

	private void initRecyclerView()
	{
		rvSchoolList.setLayoutManager(new LinearLayoutManager(this));
		rvSchoolList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).marginResId(R.dimen.default_divider_height).build());
		schoolAdapter = new SchoolListAdapter(schools);
		rvSchoolList.setAdapter(schoolAdapter);
		// The empty layout appears whenever schools has no entries, for example before the first
		// response or after a search that found nothing.
		schoolAdapter.setEmptyView(R.layout.empty_layout, rvSchoolList);
	}

	private void initItemClick()
	{
		schoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position)
			{
				// position indexes the adapter's data, which is the same schools list this
				// activity fills.
				School school = (School) adapter.getData().get(position);
				// The result reuses the launching intent, so any extras the caller sent come back
				// together with the chosen school.
				Intent intent = getIntent();
				intent.putExtra("school", school);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.search_school, menu);
		SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_school).getActionView();
		// These calls keep the search field expanded and ready for input rather than collapsed to
		// an icon. The 1000-pixel maximum width lets it stretch across the toolbar.
		searchView.setIconified(false);
		searchView.setIconifiedByDefault(false);
		searchView.onActionViewExpanded();
		searchView.setMaxWidth(1000);
		searchView.setQueryHint(getString(R.string.search_school));
		searchView.setOnQueryTextListener(queryListener);

		return super.onCreateOptionsMenu(menu);
	}

	private void searchSchools(String query)
	{
		// Cancelling the earlier call keeps at most one search in flight while the user types
		// quickly.
		if (schoolCall != null)
		{
			schoolCall.cancel();
		}
		schoolCall = schoolApi.listDepartments(1, query);
		schoolCall.enqueue(new ResponseCallback<List<School>>(this, "加载中...")
		{
			@Override
			public void onResult(boolean success, ServerResponse<List<School>> response)
			{
				if (success)
				{
					// A successful result replaces the previous results rather than appending to
					// them.
					schools.clear();
					schools.addAll(response.getBody());
					schoolAdapter.notifyDataSetChanged();
				}
				else
				{
					// On failure the previous results stay on screen and only an error toast is
					// shown.
					ToastUtils.showError("没有查询到结果");
				}
			}
		});
	}

	private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener()
	{
		@Override
		public boolean onQueryTextSubmit(String query)
		{
			searchSchools(query);
			// Returning false leaves SearchView's default submit handling in place.
			return false;
		}

		@Override
		public boolean onQueryTextChange(String newText)
		{
			// Every edit, including clearing the field to an empty string, sends a new request.
			searchSchools(newText);
			return false;
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A search still pending when the activity is destroyed is cancelled here.
		if (schoolCall != null)
		{
			schoolCall.cancel();
		}
	}
}
