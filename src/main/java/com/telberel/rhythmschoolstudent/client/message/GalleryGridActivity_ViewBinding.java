/*
 * Binds and releases GalleryGridActivity's toolbar field through ButterKnife. The constructor
 * looks the Toolbar up by id in the given root view and stores it. unbind clears the field and the
 * target, so a second unbind throws.
 */
package com.telberel.rhythmschoolstudent.client.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class GalleryGridActivity_ViewBinding implements Unbinder {
  private GalleryGridActivity target;

  @UiThread
  public GalleryGridActivity_ViewBinding(GalleryGridActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
