/*
 * Binds the register-details screen's views into a RegisterNextActivity and sends their clicks to
 * its onClick method, then undoes all of it in unbind. The constructor finds each view by resource
 * id under the source view and stores it on the target's fields. Butter Knife's Utils throws if an
 * id is missing or the view's type does not match, and the message names the field. Five clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 */
package com.telberel.rhythmschoolstudent.client.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class RegisterNextActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private RegisterNextActivity target;

  /**
   * This and the next four view fields exist only so unbind can remove the click listeners again.
   */
  private View viewRegister;

  private View viewChooseSchool;

  private View viewChooseFaculty;

  private View viewChooseProfessional;

  private View viewChooseClass;

  @UiThread
  public RegisterNextActivity_ViewBinding(final RegisterNextActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etJobNumber = Utils.findRequiredViewAsType(source, R.id.et_job_number, "field 'etJobNumber'", EditText.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvFaculty = Utils.findRequiredViewAsType(source, R.id.tv_faculty, "field 'tvFaculty'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    // The lookup is split into findRequiredView and castView because the view serves two uses: the
    // typed Button field on the target and the listener attached below.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    // The debouncing listener ignores further clicks until the current one's frame has passed, so
    // a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // The four layouts are bound for clicks only and get no field on the target. All five views
    // share target.onClick, which has to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_choose_school, "method 'onClick'");
    viewChooseSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_faculty, "method 'onClick'");
    viewChooseFaculty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_professional, "method 'onClick'");
    viewChooseProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_class, "method 'onClick'");
    viewChooseClass = view;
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
    RegisterNextActivity target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any repeat call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.etName = null;
    target.etJobNumber = null;
    target.tvSchool = null;
    target.tvFaculty = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.btnRegister = null;
    target.tvProfessional = null;
    target.tvClass = null;

    // Removing the listeners drops the anonymous listeners, which each capture the target
    // activity.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewChooseSchool.setOnClickListener(null);
    viewChooseSchool = null;
    viewChooseFaculty.setOnClickListener(null);
    viewChooseFaculty = null;
    viewChooseProfessional.setOnClickListener(null);
    viewChooseProfessional = null;
    viewChooseClass.setOnClickListener(null);
    viewChooseClass = null;
  }
}
