/*
 * Ties MeetingDetailActivity's view fields to views inside the source view and sends taps on both
 * sign buttons to its onClick. The two button views are also kept in fields of this binding. This
 * lets unbind remove their listeners after it has cleared the activity's own fields.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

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

/**
 * Binds MeetingDetailActivity's views and routes both sign buttons to target.onClick.
 */
public class MeetingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; its nulling marks the binding as cleared.
   */
  private MeetingDetailActivity target;

  /**
   * Kept apart from target.btnSign because unbind nulls that field before it removes the listener.
   */
  private View btnSignClickView;

  private View btnQrCodeSignClickView;

  @UiThread
  public MeetingDetailActivity_ViewBinding(final MeetingDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
    // The plain view is fetched first; it is cast to a Button for the field and kept as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSignClickView = view;
    // The debouncing listener ignores a tap that arrives right after the previous one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClick and pass the tapped view, which is what tells the two
        // apart.
        target.onClick(v);
      }
    });
    target.ivSignSuccess = Utils.findRequiredViewAsType(source, R.id.iv_sign_success, "field 'ivSignSuccess'", ImageView.class);
    target.gvMeetingInteractive = Utils.findRequiredViewAsType(source, R.id.gv_meeting_interactive, "field 'gvMeetingInteractive'", RecyclerView.class);
    target.tvMeetingMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_meeting_member_count, "field 'tvMeetingMemberCount'", TextView.class);
    target.rvMeetingMembers = Utils.findRequiredViewAsType(source, R.id.rv_member_avatars, "field 'rvMeetingMembers'", RecyclerView.class);
    // Same pattern as the sign button: field, kept view, debounced click.
    view = Utils.findRequiredView(source, R.id.btn_qr_code_sign, "field 'btnQrCodeSign' and method 'onClick'");
    target.btnQrCodeSign = Utils.castView(view, R.id.btn_qr_code_sign, "field 'btnQrCodeSign'", Button.class);
    btnQrCodeSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvInvitationCode = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvHost = null;
    target.btnSign = null;
    target.ivSignSuccess = null;
    target.gvMeetingInteractive = null;
    target.tvMeetingMemberCount = null;
    target.rvMeetingMembers = null;
    target.btnQrCodeSign = null;
    target.swipeRefresh = null;

    // The listeners capture target, so removing them through the kept views drops the last hold
    // the buttons have on the activity.
    btnSignClickView.setOnClickListener(null);
    btnSignClickView = null;
    btnQrCodeSignClickView.setOnClickListener(null);
    btnQrCodeSignClickView = null;
  }
}
