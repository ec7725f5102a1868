/*
 * Binds the activity's toolbar and four TextViews for ButterKnife and routes clicks on the three
 * selector TextViews to the activity's onClick through debouncing listeners. The constructor fills
 * the target's fields and keeps the clickable views. unbind then clears those fields, removes the
 * listeners and drops the target, and it can succeed only once.
 */
package com.telberel.rhythmschoolstudent.client.home.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ChooseParticipantsActivity_ViewBinding implements Unbinder {
  private ChooseParticipantsActivity target;

  /**
   * The clickable views are kept so unbind can still remove their listeners after the target's
   * fields are nulled.
   */
  private View departmentClickView;

  private View professionClickView;

  private View classClickView;

  @UiThread
  public ChooseParticipantsActivity_ViewBinding(final ChooseParticipantsActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // A missing id fails with the quoted description; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_choose_department, "field 'tvChooseDepartment' and method 'onClick'");
    target.tvChooseDepartment = Utils.castView(view, R.id.tv_choose_department, "field 'tvChooseDepartment'", TextView.class);
    departmentClickView = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a rapid double
    // tap calls the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_profession, "field 'tvChooseProfession' and method 'onClick'");
    target.tvChooseProfession = Utils.castView(view, R.id.tv_choose_profession, "field 'tvChooseProfession'", TextView.class);
    professionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_class, "field 'tvChooseClass' and method 'onClick'");
    target.tvChooseClass = Utils.castView(view, R.id.tv_choose_class, "field 'tvChooseClass'", TextView.class);
    classClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQueryTips = Utils.findRequiredViewAsType(source, R.id.tv_query_tips, "field 'tvQueryTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseParticipantsActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvChooseDepartment = null;
    target.tvChooseProfession = null;
    target.tvChooseClass = null;
    target.tvQueryTips = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners that capture target.
    departmentClickView.setOnClickListener(null);
    departmentClickView = null;
    professionClickView.setOnClickListener(null);
    professionClickView = null;
    classClickView.setOnClickListener(null);
    classClickView = null;
  }
}
