/*
 * Binds a StudentManagementActivity's toolbar and student RecyclerView from the given view, and
 * clears them again on unbind. The constructor throws if either id is missing or holds the wrong
 * view type. unbind drops the target reference before nulling both fields, so a second call throws
 * IllegalStateException.
 */
package com.telberel.rhythmschoolstudent.client.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class StudentManagementActivity_ViewBinding implements Unbinder {
    private StudentManagementActivity target;

    @UiThread
    public StudentManagementActivity_ViewBinding(StudentManagementActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvStudentList = Utils.findRequiredViewAsType(source, R.id.rv_student_list, "field 'rvStudentList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvStudentList = null;
    }
}
