/*
 * Shows one vote option: it inflates a row layout, fills a progress bar, a count and the option
 * text from the constructor arguments, then adds the row as the only child. All values are fixed
 * at construction.
 */
package com.telberel.rhythmschoolstudent.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;

/**
 * <pre>
 * Desc   : 投票结果每个选项的显示
 * </pre>
 */

public class VoteResultItemView extends FrameLayout {


    private View rootView;

    private float progress;
    private String text;
    private int count;

    public VoteResultItemView(Context context, float progress, String text, int count) {
        super(context);
        this.progress = progress;
        this.text = text;
        this.count = count;
        init(context);
    }


    private void init(Context context) {
        if (rootView == null) {
            // Because it is inflated with no parent, the root's XML layout_* attributes are
            // dropped, and addView gives it FrameLayout's default parameters.
            rootView = LayoutInflater.from(context).inflate(R.layout.vote_result_item_view, null, false);
        }


        ProgressBar pbCount = rootView.findViewById(R.id.pb_vote_count);
        TextView tvVoteCount = rootView.findViewById(R.id.tv_count);
        TextView tvVoteItem = rootView.findViewById(R.id.tv_vote_item);

        // The fraction is scaled by 100 and truncated, so 0.375 becomes 37.
        pbCount.setProgress((int) (progress * 100));
        tvVoteCount.setText(String.valueOf(count));
        tvVoteItem.setText(text);

        this.addView(rootView);

    }


}
