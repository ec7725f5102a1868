/*
 * Shows images by numeric resource id. Each id is appended to ApiUtils.downloadBaseUrl and loaded
 * through GlideHelper, wrapped in a TokenGlideUrl, into the row's ImageView.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.TokenGlideUrl;
import com.telberel.server_api.ApiUtils;

import java.util.List;

public class SubjectImgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public SubjectImgAdapter(List<Integer> resourceList) {
        super(R.layout.item_subject_choose_item_img, resourceList);
    }

    public SubjectImgAdapter() {
        super(R.layout.item_subject_choose_item_img, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer resId) {
        ImageView imageView = helper.getView(R.id.iv_subject_choose_item_img);
        // A null id starts no load, so the ImageView is left untouched.
        if (resId != null) {
            // The URL is plain string concatenation: id 42 becomes the download base URL followed
            // by "42".
            GlideHelper.with(mContext).load(new TokenGlideUrl(ApiUtils.downloadBaseUrl+resId)).into(imageView);
        }
    }
}
