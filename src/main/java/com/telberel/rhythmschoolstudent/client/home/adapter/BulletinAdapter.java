/*
 * Shows each Notification's title and content in a BaseQuickAdapter list.
 */
package com.telberel.rhythmschoolstudent.client.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.databases.model.Notification;

public class BulletinAdapter extends BaseQuickAdapter<Notification,BaseViewHolder>{


    @Override
    protected void convert(BaseViewHolder helper, Notification item) {
        convertNotification(helper,item);
    }

    /**
     * Writes the notification's title and content into the tv_title and tv_content views of the
     * row.
     */
    protected void convertNotification(BaseViewHolder helper, Notification item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
    }

    protected BulletinAdapter() {
        super(0);
    }

}
