/*
 * Hosts ChooseMeetingRoomFragment in the content container, below a toolbar that serves as the
 * action bar.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

public class ChooseMeetingRoomActivity extends BaseActivity {

    /**
     * Bound through ChooseMeetingRoomActivity_ViewBinding and used in onCreate as the support
     * action bar.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_meeting_room);
        setSupportActionBar(toolbar);
        init();
    }

    /**
     * replace swaps out any fragment already in the content container, so running onCreate again
     * leaves only the new instance there.
     */
    private void init() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content, ChooseMeetingRoomFragment.newInstance());
        transaction.commit();
    }

}
