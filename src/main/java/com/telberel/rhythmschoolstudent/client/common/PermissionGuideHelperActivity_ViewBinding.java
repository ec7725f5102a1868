package com.telberel.rhythmschoolstudent.client.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.telberel.rhythmschoolstudent.R;

public class PermissionGuideHelperActivity_ViewBinding implements Unbinder {
  private PermissionGuideHelperActivity target;

  @UiThread
  public PermissionGuideHelperActivity_ViewBinding(PermissionGuideHelperActivity target,
                                                   View source) {
    this.target = target;

    target.toolbar = butterknife.a.b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void ac() {
    PermissionGuideHelperActivity target = this.target;
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.toolbar = null;
  }
}
