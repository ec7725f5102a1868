/*
 * Connects a MineFragment to its inflated layout. The constructor looks up six views by resource
 * id and stores them in the fragment's fields. It then finds nine clickable rows and routes each
 * one's clicks to the fragment's single onClick(View) handler, which tells them apart by view id.
 * The clickable views are also kept in fields of this binder so unbind() can detach their
 * listeners later. The constructor needs the layout to exist already, and unbind() may be called
 * only once.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind() can remove its click listener. The other eight view fields below follow
   * the same rule.
   */
  private View viewCourseRecord;

  private View viewMeetingRecord;

  private View viewPersonalInfo;

  private View viewGroupList;

  private View viewSystemSetting;

  private View viewAboutUs;

  private View viewFeedback;

  private View viewCheckUpdate;

  private View viewNotice;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the given
    // type, and the message names the field. A layout change that drops one of these ids therefore
    // fails here rather than later as a null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserJobNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_job_number, "field 'tvUserJobNumber'", TextView.class);
    target.tvUniversityName = Utils.findRequiredViewAsType(source, R.id.tv_university_name, "field 'tvUniversityName'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    viewCourseRecord = Utils.findRequiredView(source, R.id.tv_course_record, "method 'onClick'");
    // The debouncing listener drops a click that comes in quick succession after another debounced
    // click, so a double tap acts once. The raw view is passed on so onClick can switch on its id.
    viewCourseRecord.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewMeetingRecord = Utils.findRequiredView(source, R.id.tv_meeting_record, "method 'onClick'");
    viewMeetingRecord.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewPersonalInfo = Utils.findRequiredView(source, R.id.ll_personal_info, "method 'onClick'");
    viewPersonalInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewGroupList = Utils.findRequiredView(source, R.id.ll_group_list, "method 'onClick'");
    viewGroupList.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewSystemSetting = Utils.findRequiredView(source, R.id.ll_system_setting, "method 'onClick'");
    viewSystemSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewAboutUs = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    viewAboutUs.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewFeedback = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    viewFeedback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewCheckUpdate = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onClick'");
    viewCheckUpdate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewNotice = Utils.findRequiredView(source, R.id.ll_notice, "method 'onClick'");
    viewNotice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so the guard below makes a repeated unbind() fail loudly
    // instead of nulling the fields twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops the fragment from holding views of a layout it no
    // longer uses, while the fragment object itself may live on.
    target.toolbar = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserJobNumber = null;
    target.tvUniversityName = null;
    target.tvCurrentVersion = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view field itself is cleared.
    viewCourseRecord.setOnClickListener(null);
    viewCourseRecord = null;
    viewMeetingRecord.setOnClickListener(null);
    viewMeetingRecord = null;
    viewPersonalInfo.setOnClickListener(null);
    viewPersonalInfo = null;
    viewGroupList.setOnClickListener(null);
    viewGroupList = null;
    viewSystemSetting.setOnClickListener(null);
    viewSystemSetting = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
  }
}
