/*
 * Shows the discussion group list screen by inflating its layout once the base activity has
 * finished its own creation.
 */
package com.telberel.rhythmschoolstudent.client.home.course.group;

import android.os.Bundle;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

public final class DiscussionGroupListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_group_list);
    }
}
