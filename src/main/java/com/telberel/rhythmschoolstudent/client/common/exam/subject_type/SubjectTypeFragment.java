package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.client.common.ShowBigImageActivity;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.SubjectImgAdapter;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.AnswerListener;
import com.telberel.rhythmschoolstudent.utils.ExamStatusUtils;
import com.telberel.server_api.domain.SubjectAnswer;

/**
 * 试题界面的基类: one question of an exam. editable true means the paper is shown as marked (the
 * answer locked, the right/wrong icon shown); showAnswer shows the correct answer instead of the
 * student's.
 */
public abstract class SubjectTypeFragment extends BaseFragment {

    private boolean editable;

    private boolean showAnswer;

    public SubjectTypeFragment setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public SubjectTypeFragment setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
        return this;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    protected String getTypeLabel(int type) {
        return ExamStatusUtils.getSubjectTypeName(type);
    }

    /**
     * Tapping a question image opens it full size by its resource id.
     */
    protected void bindImageClick(SubjectImgAdapter imgAdapter) {
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Integer resId = (Integer) adapter.getData().get(position);
                ShowBigImageActivity.start(getActivity(), resId);
            }
        });
    }

    /**
     * Hands the answer to the host screen when it listens for answers.
     */
    protected void dispatchAnswer(SubjectAnswer subjectAnswer) {
        if (getActivity() != null && getActivity() instanceof AnswerListener) {
            ((AnswerListener) getActivity()).onAnswer(subjectAnswer);
        }
    }
}
