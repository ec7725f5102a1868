/*
 * Shows a course list fragment under a toolbar search box. init creates the fragment during
 * onCreate and keeps it in searchFragment. Both submitting a query and editing its text forward
 * the current text to that fragment's search. The menu resource and hint string are shared with
 * MeetingHistoryActivity.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

public class CourseHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * This is set in init; the query listener checks it for null before forwarding.
     */
    private CourseListFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_history);
        setSupportActionBar(toolbar);

        init();
    }

    private void init() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        searchFragment = CourseListFragment.newInstance();
        transaction.replace(R.id.content, searchFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choose_participants, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search_member);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Together these calls show the search field already expanded, with no icon tap needed.
        // setMaxWidth takes pixels, so 1000 lets the field span most of the toolbar.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();
        searchView.setMaxWidth(1000);
        searchView.setQueryHint(getString(R.string.please_input_meeting_keyword));

        searchView.setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (searchFragment != null) {
                searchFragment.search(query);
            }
            // Returning false lets the SearchView run its own default action after the fragment
            // has been told.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (searchFragment != null) {
                // This searches on every keystroke, so clearing the box calls search with an empty
                // string.
                searchFragment.search(newText);
            }
            return false;
        }
    };
}
