/*
 * Hosts the current user's group list: onCreate sets the layout and toolbar, then puts a new
 * GroupListFragment into the content container.
 */
package com.telberel.rhythmschoolstudent.client.mine.group;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

/**
 * 我的圈子: shows the current user's groups in a GroupListFragment.
 */
public class GroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment is already in the container; the transaction runs on
        // every onCreate.
        transaction.replace(R.id.content, GroupListFragment.newInstance());
        transaction.commit();
    }
}
