/*
 * Binds the three views CourseAllListActivity declares with @BindView to views in its inflated
 * layout. The constructor assigns them, and unbind clears them and releases the activity.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class CourseAllListActivity_ViewBinding implements Unbinder {
  private CourseAllListActivity target;

  @UiThread
  public CourseAllListActivity_ViewBinding(CourseAllListActivity target, View source) {
    this.target = target;

    // Each lookup is a required one: a missing view or a wrong type fails binding, and the quoted
    // field name appears in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.rvCourseAll = Utils.findRequiredViewAsType(source, R.id.rv_course_all, "field 'rvCourseAll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllListActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCourseName = null;
    target.rvCourseAll = null;
  }
}
