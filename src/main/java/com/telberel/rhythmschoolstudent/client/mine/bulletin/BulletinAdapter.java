/*
 * Renders Bulletin items as item_notice_list rows showing title, inform text, a time formatted as
 * yyyy-MM-dd HH:mm, a type name and a receipt button. The adapter starts with no data; the owning
 * list supplies rows later.
 */
package com.telberel.rhythmschoolstudent.client.mine.bulletin;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.TypeNameUtils;
import com.telberel.server_api.domain.Bulletin;

public class BulletinAdapter extends BaseQuickAdapter<Bulletin, BaseViewHolder> {

    public BulletinAdapter() {
        super(R.layout.item_notice_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bulletin item) {
        bindBulletin(helper, item);
    }

    protected void bindBulletin(BaseViewHolder holder, Bulletin bulletin) {
        // Registers tv_receipt as a child click target, so taps on it reach the owning list's
        // item-child listener.
        holder.addOnClickListener(R.id.tv_receipt);

        holder.setText(R.id.tv_title, bulletin.getTitle());
        holder.setText(R.id.tv_content, bulletin.getInform());
        holder.setText(R.id.tv_time, DateUtils.formatMillis(bulletin.getTime(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.tv_bulletin_type, TypeNameUtils.getTypeName(bulletin.getType()));

        // Example: revert 2 with status 1 gives a visible, enabled button reading 回执. Status 2
        // gives a disabled button reading 已回执.
        holder.getView(R.id.tv_receipt).setVisibility(bulletin.getRevert() == 2 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_receipt).setEnabled(bulletin.getStatus() == 1);
        holder.setText(R.id.tv_receipt, bulletin.getStatus() == 1 ? "回执" : "已回执");
    }
}
