/*
 * Binds VoteResultActivity's toolbar, result container and title view from a given root view, and
 * nulls them on unbind. Each lookup is required, so a layout that lacks one of the three ids fails
 * at bind time instead of leaving a null field.
 */
package com.telberel.rhythmschoolstudent.client.common.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class VoteResultActivity_ViewBinding implements Unbinder {
  private VoteResultActivity target;

  @UiThread
  public VoteResultActivity_ViewBinding(VoteResultActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llVoteResultContent = Utils.findRequiredViewAsType(source, R.id.ll_vote_result_content, "field 'llVoteResultContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteResultActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llVoteResultContent = null;
    target.tvTitle = null;
  }
}
