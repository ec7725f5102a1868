/*
 * Connects four of the view fields of ChooseSubjectFragment to its layout by id, and clears them
 * on unbind. The question text and image views are not handled here, because the fragment finds
 * them in its header, so unbind leaves those two fields set.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ChooseSubjectFragment_ViewBinding implements Unbinder {
  private ChooseSubjectFragment target;

  @UiThread
  public ChooseSubjectFragment_ViewBinding(ChooseSubjectFragment target, View source) {
    this.target = target;

    target.rvSubjectChooseItems = Utils.findRequiredViewAsType(source, R.id.rv_subject_choose_items, "field 'rvSubjectChooseItems'", RecyclerView.class);
    target.tvSubjectType = Utils.findRequiredViewAsType(source, R.id.tv_subject_type, "field 'tvSubjectType'", TextView.class);
    target.tvSubjectScore = Utils.findRequiredViewAsType(source, R.id.tv_subject_score, "field 'tvSubjectScore'", TextView.class);
    target.ivSubjectState = Utils.findRequiredViewAsType(source, R.id.iv_subject_state, "field 'ivSubjectState'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseSubjectFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubjectChooseItems = null;
    target.tvSubjectType = null;
    target.tvSubjectScore = null;
    target.ivSubjectState = null;
  }
}
