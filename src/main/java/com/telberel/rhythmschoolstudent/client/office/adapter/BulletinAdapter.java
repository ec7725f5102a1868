/*
 * Shows each Bulletin as one list row by writing its title and content into the row's tv_title and
 * tv_content views. convert passes every row to convertItem, so a subclass can change the binding
 * in one place.
 */
package com.telberel.rhythmschoolstudent.client.office.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.db.entity.Bulletin;

/**
 * 电子办公公告栏页面列表Adapter
 */

public class BulletinAdapter extends BaseQuickAdapter<Bulletin, BaseViewHolder> {

    protected BulletinAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bulletin item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, Bulletin bulletin) {
        helper.setText(R.id.tv_title, bulletin.getTitle());
        helper.setText(R.id.tv_content, bulletin.getContent());
    }
}
