/*
 * Butter Knife binding that assigns the fragment's RecyclerView field from the inflated view and
 * clears it on unbind. The constructor must run on a view that contains rv_question_answers_list,
 * and unbind may be called only once.
 */
package com.telberel.rhythmschoolstudent.client.common.questions_and_answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class SelfAnswersFragment_ViewBinding implements Unbinder {
  private SelfAnswersFragment target;

  @UiThread
  public SelfAnswersFragment_ViewBinding(SelfAnswersFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or the view is not a RecyclerView.
    target.rvQuestionAnswersList = Utils.findRequiredViewAsType(source, R.id.rv_question_answers_list, "field 'rvQuestionAnswersList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfAnswersFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQuestionAnswersList = null;
  }
}
