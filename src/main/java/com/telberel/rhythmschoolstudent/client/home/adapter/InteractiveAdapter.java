/*
 * Shows HomeMenuItem entries as icon-and-name rows in the item_interactive layout through
 * BaseQuickAdapter.
 */
package com.telberel.rhythmschoolstudent.client.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeMenuItem;

import java.util.List;

public class InteractiveAdapter extends BaseQuickAdapter<HomeMenuItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, HomeMenuItem item) {
        convertItem(helper,item);
    }

    public InteractiveAdapter(@Nullable List<HomeMenuItem> data) {
        super(R.layout.item_interactive,data);
    }

    /**
     * Sets the icon straight from iconResId, so each item here is expected to carry a real
     * drawable id.
     */
    protected void convertItem(BaseViewHolder helper, HomeMenuItem item) {
        ((ImageView)helper.getView(R.id.iv_item_ic)).setImageResource(item.getIconResId());
        helper.setText(R.id.item_name,item.getTitle());
    }
}
