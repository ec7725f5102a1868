/*
 * Hosts the meeting-room choice screen. It sets the layout, makes its toolbar the action bar, and
 * puts a new ChooseMeetingFragment into the content container, where the choosing takes place.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

/**
 * 选择会议室Activity
 */
public class ChooseMeetingRoomActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_meeting_room);
        setSupportActionBar(toolbar);
        // init must run after setContentView, because the replace targets R.id.content from that
        // layout.
        init();
    }

    private void init() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, ChooseMeetingFragment.newInstance());
        transaction.commit();
    }
}
