/*
 * Lists exams not yet taken, binding only each exam's name into the item_exam_list row layout.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.server_api.domain.Exam;

public class UnTestedExamListAdapter extends BaseQuickAdapter<Exam, BaseViewHolder> {
    public UnTestedExamListAdapter() {
        super(R.layout.item_exam_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Exam item) {
        helper.setText(R.id.tv_exam_title, item.getName());
    }
}
