/*
 * Fills the five view fields of CourseTaskDetailActivity by id from a source view and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of the wrong type fails with
 * an exception that names the field.
 */
package com.telberel.rhythmschoolstudent.client.home.course.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class CourseTaskDetailActivity_ViewBinding implements Unbinder {
	private CourseTaskDetailActivity target;

	@UiThread
	public CourseTaskDetailActivity_ViewBinding(CourseTaskDetailActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tvTaskContent'", TextView.class);
		target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
		target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
		target.rvFiles = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'rvFiles'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CourseTaskDetailActivity target = this.target;
		// A second unbind throws, because the target is cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target reference is dropped before the fields are nulled, so this binding no longer
		// holds the activity.
		this.target = null;

		target.toolbar = null;
		target.tvTaskContent = null;
		target.tvTaskDesc = null;
		target.tvTaskTime = null;
		target.rvFiles = null;
	}
}
