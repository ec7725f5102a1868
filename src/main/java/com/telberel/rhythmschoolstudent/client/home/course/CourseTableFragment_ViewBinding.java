/*
 * Binds CourseTableFragment's course table and refresh layout by id from its view, and clears both
 * fields on unbind. A second unbind throws.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

    target.courseTableView = Utils.findRequiredViewAsType(source, R.id.course_table_view, "field 'courseTableView'", CourseTableView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so the check above rejects any later unbind call.
    this.target = null;

    target.courseTableView = null;
    target.refreshLayout = null;
  }
}
