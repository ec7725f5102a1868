/*
 * Screen that hosts the vote list. onCreate reads the teacher id, rel id and rel type from the
 * intent, with -1 when an extra is absent, and passes them unchecked to a VoteListFragment placed
 * in the content container.
 */
package com.telberel.rhythmschoolstudent.client.common.vote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

public class VoteActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private int relId, relType, teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        teacherId = intent.getIntExtra("teacher_id", -1);
        relId = intent.getIntExtra("rel_id", -1);
        relType = intent.getIntExtra("rel_type", -1);
        init();
    }

    private void init() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Because this is replace rather than add, a fragment already in the container is swapped
        // out instead of a second one being stacked on top when onCreate runs again.
        transaction.replace(R.id.content, VoteListFragment.newInstance(teacherId, relId, relType));
        transaction.commit();
    }
}
