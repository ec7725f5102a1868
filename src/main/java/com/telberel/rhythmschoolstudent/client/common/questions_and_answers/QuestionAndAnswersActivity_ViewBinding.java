/*
 * Connects QuestionAndAnswersActivity to its toolbar, tab layout and view pager, all of which must
 * be inside the source view. unbind clears these three fields and may run only once.
 */
package com.telberel.rhythmschoolstudent.client.common.questions_and_answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class QuestionAndAnswersActivity_ViewBinding implements Unbinder {
  private QuestionAndAnswersActivity target;

  @UiThread
  public QuestionAndAnswersActivity_ViewBinding(QuestionAndAnswersActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, naming the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabQuestionAnswers = Utils.findRequiredViewAsType(source, R.id.tab_question_answers, "field 'tabQuestionAnswers'", TabLayout.class);
    target.vpQuestionAnswers = Utils.findRequiredViewAsType(source, R.id.vp_question_answers, "field 'vpQuestionAnswers'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    QuestionAndAnswersActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabQuestionAnswers = null;
    target.vpQuestionAnswers = null;
  }
}
