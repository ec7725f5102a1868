/*
 * Assigns the toolbar and the department RecyclerView from the layout to DepartmentListActivity's
 * fields when constructed, and sets both back to null in unbind. A second unbind throws
 * IllegalStateException. No click listeners are attached here; item taps are wired by the activity
 * on its adapter.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class DepartmentListActivity_ViewBinding implements Unbinder {
  private DepartmentListActivity target;

  @UiThread
  public DepartmentListActivity_ViewBinding(DepartmentListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvFacultyList = Utils.findRequiredViewAsType(source, R.id.rv_faculty_list, "field 'rvFacultyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvFacultyList = null;
  }
}
