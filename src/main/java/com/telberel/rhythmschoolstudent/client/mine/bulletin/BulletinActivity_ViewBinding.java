/*
 * Connects BulletinActivity's toolbar field to the toolbar view found by id in the given source
 * view, and clears it again on unbind. unbind may run only once per binding: a second call throws
 * IllegalStateException because the target reference is already null.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class BulletinActivity_ViewBinding implements Unbinder {
  private BulletinActivity target;

  @UiThread
  public BulletinActivity_ViewBinding(BulletinActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
