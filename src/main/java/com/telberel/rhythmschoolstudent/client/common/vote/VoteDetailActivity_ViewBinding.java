/*
 * Connects VoteDetailActivity's toolbar, title, option list and vote button from a root view, and
 * routes taps on the vote button and the see-results view to the activity's onClick. Each click
 * listener is a DebouncingOnClickListener, so a quick second tap is ignored instead of calling
 * onClick again. Both clickable views are kept so that unbind can remove their listeners.
 */
package com.telberel.rhythmschoolstudent.client.common.vote;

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

public class VoteDetailActivity_ViewBinding implements Unbinder {
    private VoteDetailActivity target;
    private View voteButtonView;
    private View seeResultView;

    @UiThread
    public VoteDetailActivity_ViewBinding(final VoteDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvVoteSubItems = Utils.findRequiredViewAsType(source, R.id.rv_vote_sub_items, "field 'rvVoteSubItems'", RecyclerView.class);
        // The vote view is both a bound field and a click source, so it is looked up once and cast
        // to TextView; the cast throws if the view has a different type.
        View voteButton = Utils.findRequiredView(source, R.id.tv_vote, "field 'tvVote' and method 'onClick'");
        target.tvVote = Utils.castView(voteButton, R.id.tv_vote, "field 'tvVote'", TextView.class);
        this.voteButtonView = voteButton;
        voteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The result view is only a click source and has no field on the activity.
        View seeResult = Utils.findRequiredView(source, R.id.tv_see_vote_result, "method 'onClick'");
        this.seeResultView = seeResult;
        seeResult.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteDetailActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.rvVoteSubItems = null;
        target.tvVote = null;

        // Removing the listeners stops clicks from reaching an activity whose fields have already
        // been nulled.
        this.voteButtonView.setOnClickListener(null);
        this.voteButtonView = null;
        this.seeResultView.setOnClickListener(null);
        this.seeResultView = null;
    }
}
