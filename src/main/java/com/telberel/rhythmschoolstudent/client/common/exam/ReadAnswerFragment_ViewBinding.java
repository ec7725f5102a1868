/*
 * Connects ReadAnswerFragment's content TextView and answer EditText to the fragment's inflated
 * view by id, and unbind sets both back to null. Each lookup is required and type-checked, so a
 * missing id or a wrong view type fails when the binding is made.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ReadAnswerFragment_ViewBinding implements Unbinder {
  private ReadAnswerFragment target;

  @UiThread
  public ReadAnswerFragment_ViewBinding(ReadAnswerFragment target, View source) {
    this.target = target;

    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    target.etAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'etAnswer'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAnswerFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerContent = null;
    target.etAnswer = null;
  }
}
