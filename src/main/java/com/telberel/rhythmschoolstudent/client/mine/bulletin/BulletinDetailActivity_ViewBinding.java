/*
 * Fills BulletinDetailActivity's toolbar, title, content and receipt-marker fields from views
 * found by id in the given source, and sets all four back to null on unbind. Each lookup is
 * required, so a layout missing any of these ids fails at binding time rather than later. unbind
 * drops its target first, so a second call throws IllegalStateException.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class BulletinDetailActivity_ViewBinding implements Unbinder {
  private BulletinDetailActivity target;

  @UiThread
  public BulletinDetailActivity_ViewBinding(BulletinDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBulletinTitle = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_title, "field 'tvBulletinTitle'", TextView.class);
    target.tvBulletinContent = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_content, "field 'tvBulletinContent'", TextView.class);
    target.ivIsAlreadyReceipt = Utils.findRequiredViewAsType(source, R.id.iv_is_already_receipt, "field 'ivIsAlreadyReceipt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.tvBulletinTitle = null;
    target.tvBulletinContent = null;
    target.ivIsAlreadyReceipt = null;
  }
}
