/*
 * Shows one vote option as a row. The constructor stores the count and the option text, then init
 * inflates the row layout, fills its progress bar and two labels, and adds the row as this frame's
 * child.
 */
package com.telberel.rhythmschoolstudent.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;

/**
 *
 * @Description:投票结果view
 */
public class VoteResultView extends FrameLayout {
    private String itemText;
    private int progress;
    private View itemView;
    public VoteResultView(Context context,int progress,String text) {
        super(context);
        this.progress=progress;
        this.itemText=text;
        init(context);
    }

    private void init(Context context) {
        if (itemView==null){
            // Inflating with no parent drops the row root's layout_ attributes, so addView gives
            // the row FrameLayout's default match_parent size.
            itemView= LayoutInflater.from(context).inflate(R.layout.vote_result_item_view,null,false);
        }
        ProgressBar voteProgressBar;
        TextView tvVoteCount;
        TextView tvVoteItem;
        voteProgressBar=(ProgressBar)itemView.findViewById(R.id.pb_vote_count);
        tvVoteCount=(TextView)itemView.findViewById(R.id.tv_count);
        tvVoteItem=(TextView)itemView.findViewById(R.id.tv_vote_item);
        voteProgressBar.setProgress(progress);
        // One number drives both widgets: progress 7 sets the bar to 7 and the label to "7".
        tvVoteCount.setText(String.valueOf(progress));
        tvVoteItem.setText(itemText);
        addView(itemView);
    }
}
