/*
 * Binds the option rows of a choice question: an index label, the content, a checkbox and a
 * four-column image grid. The checkbox drawable and enabled state come from the constructor flags.
 * Whether it is checked comes from a SubjectAnswer held by reference, so changes made to it
 * elsewhere appear on the next bind. Checkbox taps go to BaseQuickAdapter's child click listener.
 * Image taps open the image through ShowBigImageActivity.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ShowBigImageActivity;
import com.telberel.server_api.domain.ExamQuestion;
import com.telberel.server_api.domain.SubjectAnswer;

import java.util.List;

public class SubjectChooseItemAdapter extends BaseQuickAdapter<ExamQuestion.ChoiceInfo, BaseViewHolder> {

    private int questionType;

    private SubjectAnswer subjectAnswer;

    private boolean readOnly;

    private boolean showResult;

    public SubjectChooseItemAdapter(SubjectAnswer subjectAnswer, int questionType, boolean readOnly, boolean showResult) {
        super(R.layout.item_subject_item, null);
        this.subjectAnswer = subjectAnswer;
        this.questionType = questionType;
        this.readOnly = readOnly;
        this.showResult = showResult;
    }

    /**
     * Leaves subjectAnswer null, questionType 0 and both flags false, so every checkbox is enabled
     * and unchecked.
     */
    public SubjectChooseItemAdapter() {
        super(R.layout.item_subject_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamQuestion.ChoiceInfo item) {
        helper.addOnClickListener(R.id.cb_choose_subject_item);
        // Index "B" gives the label "B .".
        helper.setText(R.id.tv_item_index, String.format("%s .", item.getIndex()));
        helper.setText(R.id.tv_item_content, item.getContent());
        AppCompatCheckBox cbButton = helper.getView(R.id.cb_choose_subject_item);
        if (showResult) {
            cbButton.setButtonDrawable(R.drawable.result_checked_style);
        } else {
            cbButton.setButtonDrawable(R.drawable.checked_style);
        }

        if (readOnly) {
            cbButton.setEnabled(false);
        } else {
            cbButton.setEnabled(true);
        }

        // Every branch sets the checked state, so recycled rows keep no stale tick. For type 1
        // with answer "B", only option "B" is checked. For other types with chooseIndex [A, C], A
        // and C are checked. Options with an empty index are never checked.
        if (subjectAnswer != null && !TextUtils.isEmpty(item.getIndex())) {
            // type 1 is single choice, others compare against the chosen index list
            if (questionType == 1) {
                cbButton.setChecked(item.getIndex().equals(subjectAnswer.getAnswer()));
            } else {
                cbButton.setChecked(subjectAnswer.getChooseIndex().contains(item.getIndex()));
            }
        } else {
            cbButton.setChecked(false);
        }

        setupImages((RecyclerView) helper.getView(R.id.rv_subject_item_img),item.getResourceList());
    }

    /**
     * A new image adapter is built per bind and also stored as the RecyclerView's tag, so the
     * grid's adapter can be found from the view.
     */
    private void setupImages(RecyclerView recyclerView, List<Integer> imageResIds) {

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        SubjectImgAdapter imgAdapter = new SubjectImgAdapter(imageResIds);
        imgAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(imgAdapter);
        recyclerView.setTag(imgAdapter);
    }

    /**
     * One listener serves every image grid because it reads the tapped adapter's own data.
     * Position 2 opens the third resource id of that row.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<Integer> resources = adapter.getData();
            Integer resId = resources.get(position);
            ShowBigImageActivity.start(mContext, resId);
        }
    };

}
