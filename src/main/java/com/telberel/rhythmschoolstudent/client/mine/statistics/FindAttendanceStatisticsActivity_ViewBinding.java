/*
 * Binds the toolbar, statistics list and range label of FindAttendanceStatisticsActivity by id and
 * routes clicks on the range bar to its onClick through a debouncing listener. unbind clears every
 * field, detaches that listener and may run only once.
 */
package com.telberel.rhythmschoolstudent.client.mine.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class FindAttendanceStatisticsActivity_ViewBinding implements Unbinder {
  private FindAttendanceStatisticsActivity target;

  /**
   * Kept so unbind can remove the click listener from the range bar.
   */
  private View chooseSemterView;

  @UiThread
  public FindAttendanceStatisticsActivity_ViewBinding(final FindAttendanceStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvStatistics = Utils.findRequiredViewAsType(source, R.id.rv_statistics, "field 'rvStatistics'", RecyclerView.class);
    target.tvCourseSemter = Utils.findRequiredViewAsType(source, R.id.tv_course_semter, "field 'tvCourseSemter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_semter, "method 'onClick'");
    chooseSemterView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, which keeps one tap from opening two pickers.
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
    FindAttendanceStatisticsActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvStatistics = null;
    target.tvCourseSemter = null;

    // Detaching the listener releases the anonymous listener's hold on the activity.
    chooseSemterView.setOnClickListener(null);
    chooseSemterView = null;
  }
}
