/*
 * Renders vote options as rows with a subject text and a checkbox. Each checkbox's state comes
 * from whether the option is in the static VoteDetailActivity.selectedItems collection. Checkbox
 * taps are reported as adapter child clicks, and whoever handles those clicks updates that shared
 * collection.
 */
package com.telberel.rhythmschoolstudent.client.common.vote.adapter;

import android.support.v7.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.vote.VoteDetailActivity;
import com.telberel.server_api.domain.VoteItem;

public class VoteItemAdapter extends BaseQuickAdapter {
  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    convertItem(helper, (VoteItem) item);
  }

  public VoteItemAdapter() {
    super(R.layout.item_vote_detail_sub_item, null);
  }

  protected void convertItem(BaseViewHolder helper, VoteItem item) {
    helper.addOnClickListener(R.id.cb_vote_sub_item);
    helper.setText(R.id.tv_subject, item.getContent());
    AppCompatCheckBox checkBox = helper.getView(R.id.cb_vote_sub_item);
    // Both branches set the state because rows are recycled, and a reused checkbox would otherwise
    // keep the previous option's mark. Membership is decided by VoteItem's equals.
    if (VoteDetailActivity.selectedItems.contains(item)) {
      checkBox.setChecked(true);
    } else {
      checkBox.setChecked(false);
    }
  }
}
