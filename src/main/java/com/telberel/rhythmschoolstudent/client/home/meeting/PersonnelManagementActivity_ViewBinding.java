/*
 * Binds PersonnelManagementActivity's toolbar and member RecyclerView. The constructor looks up
 * both views in the source view and assigns them, and unbind clears both fields and drops the
 * target reference.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.telberel.rhythmschoolstudent.R;

public class PersonnelManagementActivity_ViewBinding implements Unbinder {
  private PersonnelManagementActivity target;

  @UiThread
  public PersonnelManagementActivity_ViewBinding(PersonnelManagementActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, so a layout
    // without R.id.toolbar fails when binding.
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The same rule applies to R.id.rv_personnel_management_list, which must be a RecyclerView.
    target.rvPersonnelManagementList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_personnel_management_list, "field 'rvPersonnelManagementList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonnelManagementActivity target = this.target;
    // The target is set to null on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvPersonnelManagementList = null;
  }
}
