/*
 * Connects AnswerActivity's view fields to its layout. The constructor looks up the toolbar, tab
 * layout and view pager by id in the source view and assigns them, and unbind sets them back to
 * null. Each lookup is required and type-checked, so a missing id or a wrong view type fails when
 * the binding is made.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabAnswer = Utils.findRequiredViewAsType(source, R.id.tab_answer, "field 'tabAnswer'", TabLayout.class);
    target.vpAnswer = Utils.findRequiredViewAsType(source, R.id.vp_answer, "field 'vpAnswer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabAnswer = null;
    target.vpAnswer = null;
  }
}
