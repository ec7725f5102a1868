/*
 * Connects a QuestionAndAnswerFragment to its views. The constructor looks up six views inside the
 * given source view and stores each in a field of the fragment. unbind clears those fields again
 * and may run only once per binding.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class QuestionAndAnswerFragment_ViewBinding implements Unbinder {
  private QuestionAndAnswerFragment target;

  @UiThread
  public QuestionAndAnswerFragment_ViewBinding(QuestionAndAnswerFragment target, View source) {
    this.target = target;

    // Each lookup is required: it fails when the id is absent or the view has another type, and
    // the string names the field in that error.
    target.tvSubjectType = Utils.findRequiredViewAsType(source, R.id.tv_subject_type, "field 'tvSubjectType'", TextView.class);
    target.tvSubjectScore = Utils.findRequiredViewAsType(source, R.id.tv_subject_score, "field 'tvSubjectScore'", TextView.class);
    target.tvSubjectContent = Utils.findRequiredViewAsType(source, R.id.tv_subject_content, "field 'tvSubjectContent'", TextView.class);
    target.rvSubjectImages = Utils.findRequiredViewAsType(source, R.id.rv_subject_imgs, "field 'rvSubjectImages'", RecyclerView.class);
    target.etQuestionAndAnswer = Utils.findRequiredViewAsType(source, R.id.et_question_and_answer, "field 'etQuestionAndAnswer'", EditText.class);
    target.rvSubjectAnswerPic = Utils.findRequiredViewAsType(source, R.id.rv_subject_answer_pic, "field 'rvSubjectAnswerPic'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    QuestionAndAnswerFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object itself lives on.
    target.tvSubjectType = null;
    target.tvSubjectScore = null;
    target.tvSubjectContent = null;
    target.rvSubjectImages = null;
    target.etQuestionAndAnswer = null;
    target.rvSubjectAnswerPic = null;
  }
}
