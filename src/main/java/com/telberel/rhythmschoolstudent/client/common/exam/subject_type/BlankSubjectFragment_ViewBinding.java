/*
 * Connects the six view fields of BlankSubjectFragment to the views in its layout, and clears them
 * again. The constructor looks up each view by id in source and fails if one is missing or has the
 * wrong type; unbind nulls the same six fields.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class BlankSubjectFragment_ViewBinding implements Unbinder {
  private BlankSubjectFragment target;

  @UiThread
  public BlankSubjectFragment_ViewBinding(BlankSubjectFragment target, View source) {
    this.target = target;

    target.tvSubjectType = Utils.findRequiredViewAsType(source, R.id.tv_subject_type, "field 'tvSubjectType'", TextView.class);
    target.tvSubjectScore = Utils.findRequiredViewAsType(source, R.id.tv_subject_score, "field 'tvSubjectScore'", TextView.class);
    target.tvSubjectContent = Utils.findRequiredViewAsType(source, R.id.tv_subject_content, "field 'tvSubjectContent'", TextView.class);
    target.rvSubjectImages = Utils.findRequiredViewAsType(source, R.id.rv_subject_imgs, "field 'rvSubjectImages'", RecyclerView.class);
    target.etBlankAnswer = Utils.findRequiredViewAsType(source, R.id.et_blank_answer, "field 'etBlankAnswer'", EditText.class);
    target.ivSubjectState = Utils.findRequiredViewAsType(source, R.id.iv_subject_state, "field 'ivSubjectState'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BlankSubjectFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields lets a repeated call be detected and releases the
    // fragment.
    this.target = null;

    target.tvSubjectType = null;
    target.tvSubjectScore = null;
    target.tvSubjectContent = null;
    target.rvSubjectImages = null;
    target.etBlankAnswer = null;
    target.ivSubjectState = null;
  }
}
