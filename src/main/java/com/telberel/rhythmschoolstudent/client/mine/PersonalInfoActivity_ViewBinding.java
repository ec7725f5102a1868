/*
 * Connects a PersonalInfoActivity to its layout. The constructor fills the activity's ten view
 * fields by resource id and routes clicks from four update rows to its onClick(View), which
 * branches on the view id. The clickable rows are also held here so unbind() can take their
 * listeners off. unbind() clears everything and may run only once.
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

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second call sees null and throws.
   */
  private PersonalInfoActivity target;

  private View viewUpdateAvatar;

  private View viewUpdateName;

  private View viewUpdateGender;

  private View viewUpdateMobile;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, with the field name in the message,
    // so the layout and the field declarations must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvJobNumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'tvJobNumber'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'tvUserGender'", TextView.class);
    target.tvProfeessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfeessional'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    viewUpdateAvatar = Utils.findRequiredView(source, R.id.ll_update_avatar, "method 'onClick'");
    // Debouncing drops a second click that comes in quick succession, so a double tap does not
    // open two dialogs or start the camera twice.
    viewUpdateAvatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewUpdateName = Utils.findRequiredView(source, R.id.ll_update_name, "method 'onClick'");
    viewUpdateName.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewUpdateGender = Utils.findRequiredView(source, R.id.ll_update_gender, "method 'onClick'");
    viewUpdateGender.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
    viewUpdateMobile = Utils.findRequiredView(source, R.id.ll_update_mobile, "method 'onClick'");
    viewUpdateMobile.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }});
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and then clears the target before anything else, so a repeated call fails at the guard
    // instead of partway through.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it holding views from the unbound layout.
    target.toolbar = null;
    target.tvUserName = null;
    target.tvJobNumber = null;
    target.tvMobile = null;
    target.tvSchool = null;
    target.tvDepartment = null;
    target.tvUserGender = null;
    target.tvProfeessional = null;
    target.tvClass = null;
    target.ivUserAvatar = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // holds the activity.
    viewUpdateAvatar.setOnClickListener(null);
    viewUpdateAvatar = null;
    viewUpdateName.setOnClickListener(null);
    viewUpdateName = null;
    viewUpdateGender.setOnClickListener(null);
    viewUpdateGender = null;
    viewUpdateMobile.setOnClickListener(null);
    viewUpdateMobile = null;
  }
}
