/*
 * Binds the toolbar and member list of StudentManagementActivity to their views under the given
 * root, and clears those fields again on unbind. Butter Knife's findRequiredViewAsType throws if a
 * view with that id is missing or has a different type.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields are nulled makes a second unbind throw instead of
        // running again.
        this.target = null;

        target.toolbar = null;
        target.rvStudentList = null;
    }
}
