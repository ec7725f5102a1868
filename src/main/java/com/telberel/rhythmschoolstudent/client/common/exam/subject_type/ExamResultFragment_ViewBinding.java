/*
 * Binds the two score texts and the divider line of ExamResultFragment, and sends clicks on the
 * show-subject-info button to its onClick. The click goes through a DebouncingOnClickListener, so
 * a burst of rapid clicks reaches onClick only once. The button is kept in a field so that unbind
 * can remove its listener.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ExamResultFragment_ViewBinding implements Unbinder {
  private ExamResultFragment target;

  private View viewShowSubjectInfo;

  @UiThread
  public ExamResultFragment_ViewBinding(final ExamResultFragment target, View source) {
    this.target = target;

    View view;
    target.tvGetScore = Utils.findRequiredViewAsType(source, R.id.tv_get_scroe, "field 'tvGetScore'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_scroe, "field 'tvTotalScore'", TextView.class);
    // vLine is only needed as a plain View, so no type is checked for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.btn_show_subject_info, "method 'onClick'");
    viewShowSubjectInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ExamResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetScore = null;
    target.tvTotalScore = null;
    target.vLine = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the fragment.
    viewShowSubjectInfo.setOnClickListener(null);
    viewShowSubjectInfo = null;
  }
}
