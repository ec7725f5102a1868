/*
 * ButterKnife-style binder for PermissionGuideHelperActivity. The constructor looks up the
 * required Toolbar by id and assigns it to the activity. unbind clears that field and its own
 * target, and a second unbind call throws IllegalStateException.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class PermissionGuideHelperActivity_ViewBinding implements Unbinder {
  private PermissionGuideHelperActivity target;

  @UiThread
  public PermissionGuideHelperActivity_ViewBinding(PermissionGuideHelperActivity target,
                                                   View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGuideHelperActivity target = this.target;
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.toolbar = null;
  }
}
