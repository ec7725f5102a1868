/*
 * Shows a meeting list fragment under a toolbar search box. init creates the fragment in onCreate
 * and keeps it in historyFragment. Only a submitted query is passed to that fragment's search. The
 * menu resource and hint are the same ones CourseHistoryActivity uses.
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

public class MeetingHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MeetingListFragment historyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_history);
        setSupportActionBar(toolbar);

        init();
    }

    private void init() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        historyFragment = MeetingListFragment.newInstance();
        transaction.replace(R.id.content, historyFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choose_participants, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_search_member);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // These calls open the search field already expanded. The 1000-pixel maximum width lets it
        // fill most of the toolbar.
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
            // The null check covers a submit that arrives before init has stored the fragment.
            if (historyFragment != null) {
                historyFragment.search(query);
            }
            // Returning false lets the SearchView carry out its default submit action as well.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Text changes are ignored, so unlike CourseHistoryActivity, typing alone never
            // searches. The list changes only when a query is submitted.
            return false;
        }
    };
}
