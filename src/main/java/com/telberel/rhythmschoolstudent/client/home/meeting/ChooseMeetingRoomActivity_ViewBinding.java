/*
 * Binds the activity's required toolbar for ButterKnife and clears it again on unbind.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ChooseMeetingRoomActivity_ViewBinding implements Unbinder {
  private ChooseMeetingRoomActivity target;

  @UiThread
  public ChooseMeetingRoomActivity_ViewBinding(ChooseMeetingRoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMeetingRoomActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
