/*
 * Connects CourseTaskActivity's toolbar field to its view. The constructor looks the toolbar up by
 * id in the source view and fails if it is absent; unbind clears the field once.
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class CourseTaskActivity_ViewBinding implements Unbinder {
  private CourseTaskActivity target;

  @UiThread
  public CourseTaskActivity_ViewBinding(CourseTaskActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTaskActivity target = this.target;
    // A second unbind throws, because the first one sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
