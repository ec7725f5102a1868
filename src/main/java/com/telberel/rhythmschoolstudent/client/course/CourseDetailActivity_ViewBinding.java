/*
 * Binds CourseDetailActivity's toolbar, text views, interaction grid, cover image and two sign
 * buttons from a root view. Clicks on both buttons go to the activity's single onClick, which has
 * to tell them apart by view id. The constructor does every lookup in one pass, so the layout must
 * be inflated first, and each required id that is missing throws right away. unbind nulls all
 * bound fields and removes both click listeners.
 */
package com.telberel.rhythmschoolstudent.client.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * These button views are kept so unbind can remove the listeners from the same view objects they
   * were set on.
   */
  private View btnSignClickView;

  private View btnQrCodeSignClickView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvClassRoom = Utils.findRequiredViewAsType(source, R.id.tv_class_room, "field 'tvClassRoom'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the missing-view
    // message names both.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSignClickView = view;
    // The debouncing listener drops repeat clicks that come before the main thread has run again,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code_sign, "field 'btnQrCodeSign' and method 'onClick'");
    target.btnQrCodeSign = Utils.castView(view, R.id.btn_qr_code_sign, "field 'btnQrCodeSign'", Button.class);
    btnQrCodeSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gvCourseInteractive = Utils.findRequiredViewAsType(source, R.id.gv_course_interactive, "field 'gvCourseInteractive'", GridView.class);
    target.tvJoinCode = Utils.findRequiredViewAsType(source, R.id.tv_join_code, "field 'tvJoinCode'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.ivCourseCover = Utils.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvClassRoom = null;
    target.tvTeacherName = null;
    target.tvTime = null;
    target.btnSign = null;
    target.btnQrCodeSign = null;
    target.gvCourseInteractive = null;
    target.tvJoinCode = null;
    target.tvSeat = null;
    target.ivCourseCover = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which the button
    // views would otherwise keep alive.
    btnSignClickView.setOnClickListener(null);
    btnSignClickView = null;
    btnQrCodeSignClickView.setOnClickListener(null);
    btnQrCodeSignClickView = null;
  }
}
