/*
 * Loads each Member's avatar into the iv_avatar view of an item_avatar_25 row. The image address
 * is ApiUtils.downloadBaseUrl followed directly by the member's resource id. It is wrapped in a
 * TokenGlideUrl and handed to GlideHelper, which loads it into the view; no text is bound.
 */
package com.telberel.rhythmschoolstudent.client.home.course.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.domain.Member;

public final class MembersAvatarAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

    public MembersAvatarAdapter() {
        super(R.layout.item_avatar_25);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Member member) {
        ImageView ivAvatar = baseViewHolder != null ? baseViewHolder.getView(R.id.iv_avatar) : null;
        GlideHelper.with(mContext)
                .load(new TokenGlideUrl(ApiUtils.downloadBaseUrl + (member != null ? member.getResourceId() : null)))
                .into(ivAvatar);
    }
}
