/*
 * Shows a list of School objects, one item_school_name row each, with the school's name in
 * tv_name. The list library calls convert for each row it shows.
 */
package com.telberel.rhythmschoolstudent.client.mine.account.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.School;

import java.util.List;

/**
 * 学校列表adapter
 */

public class SchoolListAdapter extends BaseQuickAdapter<School, BaseViewHolder> {

    public SchoolListAdapter(@Nullable List<School> data) {
        super(R.layout.item_school_name, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, School item) {
        bindSchool(holder, item);
    }

    /**
     * Kept apart from convert so a subclass can change the row binding on its own.
     */
    protected void bindSchool(BaseViewHolder holder, School item) {
        holder.setText(R.id.tv_name, item.getName());
    }

}
