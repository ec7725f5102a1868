/*
 * Renders each Vote as an item_vote_list row showing its title with the voted name, its creation
 * day and its status name. The adapter starts with no data, and convert casts every item to Vote,
 * so it may hold only Votes.
 */
package com.telberel.rhythmschoolstudent.client.common.vote.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.server_api.domain.Vote;

public class VoteAdapter extends BaseQuickAdapter {
  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    convertVote(helper, (Vote) item);
  }

  public VoteAdapter() {
    super(R.layout.item_vote_list, null);
  }

  protected void convertVote(BaseViewHolder helper, Vote item) {
    // With title "Trip" and voted name "Class 2", the row reads "Trip(Class 2)".
    helper.setText(R.id.tv_title, item.getTitle() + "(" + item.getVotedName() + ")");
    // The creation time is in milliseconds and is shown as year-month-day only.
    helper.setText(R.id.tv_create_time, DateUtils.formatMillis(item.getCreateTime(), "yyyy-MM-dd"));
    helper.setText(R.id.tv_status, item.getStatusName());
  }
}
