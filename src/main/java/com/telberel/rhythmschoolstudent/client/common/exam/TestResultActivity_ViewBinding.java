/*
 * Connects TestResultActivity's toolbar field to the layout by id, failing at binding time if the
 * view is missing or is not a Toolbar, and unbind clears it again.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class TestResultActivity_ViewBinding implements Unbinder {
  private TestResultActivity target;

  @UiThread
  public TestResultActivity_ViewBinding(TestResultActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestResultActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
