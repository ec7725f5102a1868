/*
 * Binds the login screen's name, password and login-button views onto StudentIdLoginActivity's
 * fields. It also routes clicks on the login button and the mobile-login link to the activity's
 * onClick through ButterKnife's debouncing listener. The two clickable views are kept only so that
 * unbind can detach their listeners. unbind nulls the activity's fields, removes both listeners
 * and may run only once.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class StudentIdLoginActivity_ViewBinding implements Unbinder {
  private StudentIdLoginActivity target;

  private View loginButtonView;
  private View goMobileLoginView;

  @UiThread
  public StudentIdLoginActivity_ViewBinding(StudentIdLoginActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    // The login button is both a field and a click target, so it is looked up once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginButtonView = view;
    // The debouncing listener drops rapid repeated clicks, so one quick double tap does not send
    // two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The mobile-login link has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_go_mobile_login, "method 'onClick'");
    goMobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentIdLoginActivity target = this.target;
    // After the first unbind target is null, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPassword = null;
    target.btnLogin = null;

    // Detaching the listeners keeps later clicks on these views from calling onClick on the
    // released activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    goMobileLoginView.setOnClickListener(null);
    goMobileLoginView = null;
  }
}
