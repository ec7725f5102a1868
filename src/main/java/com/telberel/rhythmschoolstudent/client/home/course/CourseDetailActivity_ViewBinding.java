/*
 * Binds the course-detail screen's views into a CourseDetailActivity. The constructor looks up
 * each view by id in the source view and stores it in the activity's fields. It also attaches
 * click listeners to three views, and all three forward to activity.onClick. The binder keeps its
 * own references to those three clickable views so that unbind can detach their listeners. unbind
 * nulls the activity's fields and clears the listeners, and calling it a second time throws.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.view.CourseScoringView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private CourseDetailActivity target;

  /**
   * Held only so that unbind can remove the click listener set in the constructor.
   */
  private View qrCodeSignButtonView;

  private View signButtonView;

  /**
   * The sign-failed helper is bound only for its click. The activity has no field for it, so this
   * reference is the binder's only handle on it.
   */
  private View signFailedHelperView;

  /**
   * Every lookup is required. If an id is missing from source, Utils fails with an exception whose
   * message uses the given description, so the layout must contain all of these views.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity activity, View source) {
    target = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.tvClassRoom = Utils.findRequiredViewAsType(source, R.id.tv_class_room, "field 'tvClassRoom'", TextView.class);
    activity.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // The sign button is both a field and a click target. It is first looked up as a plain View,
    // then cast for the activity field, and kept as a View for the listener.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    activity.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    signButtonView = view;
    // The debouncing listener drops rapid repeat clicks. The clicked View is passed through, so
    // one onClick handler in the activity serves all three targets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code_sign, "field 'btnQrCodeSign' and method 'onClick'");
    activity.btnQrCodeSign = Utils.castView(view, R.id.btn_qr_code_sign, "field 'btnQrCodeSign'", Button.class);
    qrCodeSignButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    activity.gvCourseInteractive = Utils.findRequiredViewAsType(source, R.id.gv_course_interactive, "field 'gvCourseInteractive'", RecyclerView.class);
    activity.tvJoinCode = Utils.findRequiredViewAsType(source, R.id.tv_join_code, "field 'tvJoinCode'", TextView.class);
    activity.ivSignSuccess = Utils.findRequiredViewAsType(source, R.id.iv_sign_success, "field 'ivSignSuccess'", ImageView.class);
    activity.tvMembersCount = Utils.findRequiredViewAsType(source, R.id.tv_members_count, "field 'tvMembersCount'", TextView.class);
    activity.rvCourseMembers = Utils.findRequiredViewAsType(source, R.id.rv_course_members, "field 'rvCourseMembers'", RecyclerView.class);
    activity.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    activity.courseScoringView = Utils.findRequiredViewAsType(source, R.id.course_scoring_view, "field 'courseScoringView'", CourseScoringView.class);
    // Bound for its click only, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.sign_failed_helper, "method 'onClick'");
    signFailedHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later call hit this check.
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
    target.ivSignSuccess = null;
    target.tvMembersCount = null;
    target.rvCourseMembers = null;
    target.swipeRefresh = null;
    target.courseScoringView = null;

    // Each anonymous listener captures the activity. Detaching the listeners, and not just
    // dropping the references, stops the views from holding it through them.
    signButtonView.setOnClickListener(null);
    signButtonView = null;
    qrCodeSignButtonView.setOnClickListener(null);
    qrCodeSignButtonView = null;
    signFailedHelperView.setOnClickListener(null);
    signFailedHelperView = null;
  }
}
