/*
 * Shows a vote's results as one row per option. onCreate reads the option list and title from the
 * intent and shows only a warning when the list is missing. Otherwise it sets the title when one
 * is given and adds a VoteResultView with each item's count and content, in list order.
 */
package com.telberel.rhythmschoolstudent.client.common.vote;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.vote.VoteResultView;
import com.telberel.server_api.domain.VoteItem;

import java.util.List;

public class VoteResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_vote_result_content)
    LinearLayout llVoteResultContent;

    private List<VoteItem> voteItems;
    private String voteTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_result);
        setSupportActionBar(toolbar);
        // This is an unchecked cast from the Serializable extra, and a different type in the extra
        // fails with ClassCastException.
        voteItems = (List<VoteItem>) getIntent().getSerializableExtra("vote_list");
        voteTitle = getIntent().getStringExtra("vote_title");
        if (voteItems == null) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            init();
        }
    }

    private void init() {
        if (!TextUtils.isEmpty(voteTitle)) tvTitle.setText(voteTitle);
        addResultViews();
    }

    private void addResultViews() {
        // An empty list adds no rows, leaving only the title.
        if (voteItems != null && voteItems.size() > 0) {
            for (VoteItem item : voteItems) {
                VoteResultView resultView = new VoteResultView(this, item.getCount(), item.getContent());
                llVoteResultContent.addView(resultView);
            }
        }
    }

}
