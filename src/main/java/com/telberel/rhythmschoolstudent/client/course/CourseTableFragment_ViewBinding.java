/*
 * Looks up CourseTableFragment's toolbar, course table view and refresh layout inside a given root
 * view, and fails at once if any id is missing. unbind sets these fields back to null. That is why
 * the fragment's late network callbacks check refreshLayout and courseTableView for null before
 * using them.
 */
package com.telberel.rhythmschoolstudent.client.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.coursetable.CourseTableView;
import com.telberel.rhythmschoolstudent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseTableFragment_ViewBinding implements Unbinder {
  private CourseTableFragment target;

  @UiThread
  public CourseTableFragment_ViewBinding(CourseTableFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.courseTableView = Utils.findRequiredViewAsType(source, R.id.course_table_view, "field 'courseTableView'", CourseTableView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTableFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.courseTableView = null;
    target.refreshLayout = null;
  }
}
