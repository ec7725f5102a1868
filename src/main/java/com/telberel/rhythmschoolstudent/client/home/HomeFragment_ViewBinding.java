/*
 * Binds the home screen's layout views into HomeFragment's fields and routes taps on four views to
 * the fragment's single onClick method. The constructor looks up each view in the source layout,
 * and the clickable ones are also kept in this object so that unbind can remove their listeners
 * later. unbind clears the fragment's fields and the listeners, and a second call throws because
 * the target is already cleared.
 */
package com.telberel.rhythmschoolstudent.client.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telberel.rhythmschoolstudent.R;
import com.paradoxie.autoscrolltextview.VerticalTextview;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been cleared.
   */
  private HomeFragment target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners, because some of them
   * have no field in the fragment.
   */
  private View viewFlNewMeeting;

  private View viewHomeCourse;

  private View viewHomeMeeting;

  private View viewHighlyRecommented;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with an exception whose message names the field or method
    // when the id is missing from the layout.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    // The same view serves as both a fragment field and a click source, so it is looked up once
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.fl_new_meeting, "field 'flNewMeeting' and method 'onClick'");
    target.flNewMeeting = Utils.castView(view, R.id.fl_new_meeting, "field 'flNewMeeting'", FrameLayout.class);
    viewFlNewMeeting = view;
    // ButterKnife's debouncing listener drops repeat clicks until the next main-thread pass, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler, so the fragment's onClick must tell them
        // apart by the clicked view's id.
        target.onClick(v);
      }
    });
    target.vt1 = Utils.findRequiredViewAsType(source, R.id.vt1, "field 'vt1'", VerticalTextview.class);
    target.vt2 = Utils.findRequiredViewAsType(source, R.id.vt2, "field 'vt2'", VerticalTextview.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvHomeNewTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_new_title, "field 'tvHomeNewTitle'", TextView.class);
    target.llTopNew = Utils.findRequiredViewAsType(source, R.id.ll_top_new, "field 'llTopNew'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // This view is bound only for clicks and gets no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_home_course, "method 'onClick'");
    viewHomeCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_meeting, "method 'onClick'");
    viewHomeMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_highly_recommented, "method 'onClick'");
    viewHighlyRecommented = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a double unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.flNewMeeting = null;
    target.vt1 = null;
    target.vt2 = null;
    target.llNotice = null;
    target.tvHomeNewTitle = null;
    target.llTopNew = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    viewFlNewMeeting.setOnClickListener(null);
    viewFlNewMeeting = null;
    viewHomeCourse.setOnClickListener(null);
    viewHomeCourse = null;
    viewHomeMeeting.setOnClickListener(null);
    viewHomeMeeting = null;
    viewHighlyRecommented.setOnClickListener(null);
    viewHighlyRecommented = null;
  }
}
