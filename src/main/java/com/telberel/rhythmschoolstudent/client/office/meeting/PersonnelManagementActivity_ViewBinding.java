/*
 * Binds PersonnelManagementActivity's toolbar and member RecyclerView fields to their layout views
 * through ButterKnife, and sets both back to null on unbind.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class PersonnelManagementActivity_ViewBinding implements Unbinder {
    private PersonnelManagementActivity target;

    @UiThread
    public PersonnelManagementActivity_ViewBinding(PersonnelManagementActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Both views are required: a missing id or a wrong view type throws here, during binding,
        // before the activity uses the fields.
        target.rvPersonnelManagementList = Utils.findRequiredViewAsType(source, R.id.rv_personnel_management_list, "field 'rvPersonnelManagementList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonnelManagementActivity target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvPersonnelManagementList = null;
    }
}
