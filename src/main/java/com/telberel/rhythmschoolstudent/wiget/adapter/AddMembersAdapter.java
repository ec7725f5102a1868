package com.telberel.rhythmschoolstudent.wiget.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.Member;

/**
 * The members of a group being created. An entry with a local avatar (the add-member tile) shows
 * that image; a member shows its name.
 */
public class AddMembersAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {
    public AddMembersAdapter() {
        super(R.layout.item_add_member, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Member item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        if (item.getLocalAvatar() != -1) {
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setImageResource(item.getLocalAvatar());
            helper.setText(R.id.tv_name, "");
        } else {
            ivAvatar.setVisibility(View.GONE);
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
