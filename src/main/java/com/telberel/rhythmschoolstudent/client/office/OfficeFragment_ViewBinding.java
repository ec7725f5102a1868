/*
 * Binds OfficeFragment's toolbar and grid fields to their views and sends clicks on btn_check_in
 * to the fragment's onClick, then undoes all of it in unbind. The check-in view is kept in
 * checkInView so that unbind can remove its listener.
 */
package com.telberel.rhythmschoolstudent.client.office;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class OfficeFragment_ViewBinding implements Unbinder {
  private OfficeFragment target;

  private View checkInView;

  @UiThread
  public OfficeFragment_ViewBinding(final OfficeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gvOfficeComponent = Utils.findRequiredViewAsType(source, R.id.gv_office_component, "field 'gvOfficeComponent'", GridView.class);
    View view;
    // The description string names the handler in the error that is thrown when the button is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_check_in, "method 'onClick'");
    checkInView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap does not fire
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gvOfficeComponent = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment along
    // with the view.
    checkInView.setOnClickListener(null);
    checkInView = null;
  }
}
