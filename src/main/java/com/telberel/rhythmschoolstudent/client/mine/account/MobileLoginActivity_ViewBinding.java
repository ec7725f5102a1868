/*
 * Connects the login screen's layout to MobileLoginActivity. It fills the two input fields, the
 * login button, the school label and its arrow image. Taps on the login button, the register link,
 * the forgot-password link and the school row all go to the same onClick method, which switches on
 * the view id. The four tapped views are kept so unbind can remove their listeners.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  private MobileLoginActivity target;

  private View btnLoginView;

  private View tvGoRegisterView;

  private View tvForgetPasswordView;

  private View llChooseSchoolView;

  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The login button is both a bound field and a click target, so it is looked up once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Debouncing listeners filter taps that arrive in quick succession before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_choose_school_name, "field 'tvChooseSchoolName'", TextView.class);
    target.ivSelectSchoolAllow = Utils.findRequiredViewAsType(source, R.id.iv_select_school_allow, "field 'ivSelectSchoolAllow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_register, "method 'onClick'");
    tvGoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_school, "method 'onClick'");
    llChooseSchoolView = view;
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
    MobileLoginActivity target = this.target;
    // Unbinding twice throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets its callbacks detect released views, as the login
    // callback does with btnLogin.
    target.etName = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvChooseSchoolName = null;
    target.ivSelectSchoolAllow = null;

    // Detaching the listeners from the kept views means they no longer hold the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvGoRegisterView.setOnClickListener(null);
    tvGoRegisterView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    llChooseSchoolView.setOnClickListener(null);
    llChooseSchoolView = null;
  }
}
