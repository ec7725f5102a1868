/*
 * Screen that only inflates the permission guide layout and sets its toolbar as the action bar.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

public class PermissionGuideHelperActivity extends BaseActivity
{


  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_permission_guide_helper);
    setSupportActionBar(toolbar);
  }
}
