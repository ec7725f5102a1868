/*
 * Connects a SystemSettingActivity to its layout. It fills the activity's toolbar and clear-cache
 * fields and sends clicks from the clear-cache row and the exit view to its onClick(View).
 * unbind() undoes this and may run only once.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  private SystemSettingActivity target;

  private View viewClearCache;

  private View viewExit;

  @UiThread
  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves both the field and the click handler. The view is found once, cast to
    // LinearLayout, and stored both on the activity and in viewClearCache.
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onClick'");
    target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewExit = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    viewExit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llClearCache = null;

    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
