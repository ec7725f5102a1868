/*
 * Binds the toolbar and the template RecyclerView of FindCourseTemplateAllActivity. The
 * constructor assigns both fields from the source view and unbind clears them.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class FindCourseTemplateAllActivity_ViewBinding implements Unbinder {
  private FindCourseTemplateAllActivity target;

  @UiThread
  public FindCourseTemplateAllActivity_ViewBinding(FindCourseTemplateAllActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: binding fails if the view is absent or of another type, and the
    // quoted field name appears in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCourseTemplateAll = Utils.findRequiredViewAsType(source, R.id.rv_course_template_all, "field 'rvCourseTemplateAll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCourseTemplateAllActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCourseTemplateAll = null;
  }
}
