/*
 * Renders a read-only list of exam questions. Each row gets a type name, a formatted score, the
 * question text and a four-column grid of question images, then an answer area chosen by the row's
 * item view type. A SubjectAnswer taken from the question, or a fresh one when it has none, is the
 * single source each branch reads. When that answer is empty, the student's stored answer fills it
 * or is shown in its place. Choice rows pass it to a disabled SubjectChooseItemAdapter, while
 * judge, blank and question-answer rows put it into disabled radio buttons or edit texts.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.rhythmschoolstudent.client.home.course.task.FilesAdapter;
import com.telberel.rhythmschoolstudent.utils.ExamStatusUtils;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.domain.ExamQuestion;
import com.telberel.server_api.domain.SubjectAnswer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExamQuestionListAdapter extends BaseQuickAdapter<ExamQuestion, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ExamQuestion testPaperQuestion) {
        helper.setText(R.id.tv_subject_type, ExamStatusUtils.getSubjectTypeName(testPaperQuestion.getType()));
        helper.setText(R.id.tv_subject_score, String.format("分值：%s 分", ScoreFormatter.formatScore(testPaperQuestion.getScore())));
        helper.setText(R.id.tv_subject_content, testPaperQuestion.getContent());
        RecyclerView rvSubjectImg = helper.getView(R.id.rv_subject_imgs);
        // A new image adapter is built on every bind, so a recycled row never keeps the previous
        // question's images.
        SubjectImgAdapter imgAdapter = new SubjectImgAdapter();
        imgAdapter.setNewData(testPaperQuestion.getResourceList());
        rvSubjectImg.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvSubjectImg.setAdapter(imgAdapter);

        // The fallback object is local to this bind and is not stored back on the question, so the
        // fill-in done by convertChoice is redone on each bind in that case.
        SubjectAnswer subjectAnswer = testPaperQuestion.getSubjectAnswer();
        if (subjectAnswer == null) {
            subjectAnswer = new SubjectAnswer();
        }

        // Types 1 and 2 both go through convertChoice, which tells single from multiple choice by
        // the question's own getType. 3 is judge, 4 is blank and 5 is question-answer. Any other
        // type keeps only the common header.
        switch (helper.getItemViewType()) {
            case 1:
                convertChoice(helper, testPaperQuestion, subjectAnswer);
                break;
            case 2:
                convertChoice(helper, testPaperQuestion, subjectAnswer);
                break;
            case 3:
                convertJudge(helper, testPaperQuestion, subjectAnswer);
                break;
            case 4:
                convertBlank(helper, testPaperQuestion, subjectAnswer);
                break;
            case 5:
                convertQuestionAnswer(helper, testPaperQuestion, subjectAnswer);
                break;
        }
    }


    /**
     * Fills the answer only while it is still empty. It first copies a non-empty correct answer as
     * the standard answer. Type 1 then stores the raw student choice. Other types store it and
     * also split it into chooseIndex, for example "A,C" gives [A, C] and "B" gives [B]. An empty
     * choice leaves chooseIndex as it was.
     */
    private void convertChoice(BaseViewHolder helper, ExamQuestion subjectItem, SubjectAnswer testPaperAnswer) {
        if (TextUtils.isEmpty(testPaperAnswer.getAnswer())) {
            String studentChoice = subjectItem.getStudentAnswer();
            if(!TextUtils.isEmpty(subjectItem.getCorrectAnswer())){
                testPaperAnswer.setStandardAnswer(subjectItem.getCorrectAnswer());
            }
            if (subjectItem.getType() == 1) {
                testPaperAnswer.setAnswer(studentChoice);
            } else {
                if (!TextUtils.isEmpty(studentChoice)) {
                    testPaperAnswer.setAnswer(studentChoice);
                    // multiple choices are stored as a comma-separated list of indexes
                    if (studentChoice.contains(",")) {
                        // String.split drops trailing empty pieces, so "A,C," gives [A, C], but
                        // "A,,C" keeps an empty entry in the middle.
                        String[] chooseIndex = studentChoice.split(",");
                        List<String> newIndex = new ArrayList<>();
                        for (String anIndex : chooseIndex) {
                            newIndex.add(anIndex);
                        }
                        testPaperAnswer.setChooseIndex(newIndex);
                    } else {
                        // Arrays.asList gives a fixed-size list, so code that later adds to
                        // chooseIndex cannot grow this one.
                        testPaperAnswer.setChooseIndex(Arrays.asList(studentChoice));
                    }
                }
            }
        }
        RecyclerView rvSubjectChoose = helper.getView(R.id.rv_subject_choose_items);
        // readOnly true and showResult false: option checkboxes are disabled and drawn with the
        // normal checked style, not the result style.
        SubjectChooseItemAdapter adapter = new SubjectChooseItemAdapter(testPaperAnswer, subjectItem.getType(), true, false);
        adapter.setNewData(subjectItem.getChoiceInfoList());
        rvSubjectChoose.setLayoutManager(new WrapLinearLayoutManager(mContext));
        rvSubjectChoose.setAdapter(adapter);
    }

    /**
     * Shows the SubjectAnswer text and falls back to the student's answer only when that text is
     * empty. Answer image ids are wrapped as FilesAdapter.FileItem entries in a four-column grid.
     */
    private void convertQuestionAnswer(BaseViewHolder helper, ExamQuestion subjectItem, SubjectAnswer testPaperAnswer) {
        EditText etQuestionAnswer = helper.getView(R.id.et_question_and_answer);
        RecyclerView rvAnswerPic = helper.getView(R.id.rv_subject_answer_pic);
        etQuestionAnswer.setEnabled(false);
        etQuestionAnswer.setText(testPaperAnswer.getAnswer());
        if (!TextUtils.isEmpty(subjectItem.getStudentAnswer())) {
            if (TextUtils.isEmpty(testPaperAnswer.getAnswer())) {
                etQuestionAnswer.setText(subjectItem.getStudentAnswer());
            }
        }
        FilesAdapter fileAdapter = new FilesAdapter();
        rvAnswerPic.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvAnswerPic.setAdapter(fileAdapter);
        // A fresh FilesAdapter is attached before this check, so an empty resource list never
        // reuses the previous row's files.
        if(!testPaperAnswer.getResourceList().isEmpty()){
            List<FilesAdapter.FileItem> fileItems = new ArrayList<>();
            for(Integer imgId : testPaperAnswer.getResourceList()){
                FilesAdapter.FileItem fileItem = new FilesAdapter.FileItem();
                fileItem.setImageResId(imgId);
                fileItems.add(fileItem);
            }
            fileAdapter.setNewData(fileItems);
        }

    }

    /**
     * Uses the same precedence as the question-answer branch: the SubjectAnswer text first, and
     * the student's answer only when that text is empty.
     */
    private void convertBlank(BaseViewHolder helper, ExamQuestion subjectItem, SubjectAnswer testPaperAnswer) {
        EditText etBlankAnswer = helper.getView(R.id.et_blank_answer);
        etBlankAnswer.setEnabled(false);
        etBlankAnswer.setText(testPaperAnswer.getAnswer());
        if (!TextUtils.isEmpty(subjectItem.getStudentAnswer())) {
            if (TextUtils.isEmpty(testPaperAnswer.getAnswer())) {
                etBlankAnswer.setText(subjectItem.getStudentAnswer());
            }
        }
    }

    /**
     * Both buttons are disabled and then cleared before one is ticked, so a recycled row cannot
     * keep the previous question's choice. The SubjectAnswer text wins over the student's answer.
     */
    private void convertJudge(BaseViewHolder helper, ExamQuestion subjectItem, SubjectAnswer subjectAnswer) {
        RadioButton rbJudgeOK = helper.getView(R.id.rb_answer_success);
        RadioButton rbJudgeNG = helper.getView(R.id.rb_answer_error);
        rbJudgeOK.setEnabled(false);
        rbJudgeNG.setEnabled(false);


        String answerStr = TextUtils.isEmpty(subjectAnswer.getAnswer()) ? subjectItem.getStudentAnswer() : subjectAnswer.getAnswer();
        rbJudgeOK.setChecked(false);
        rbJudgeNG.setChecked(false);
        if (!TextUtils.isEmpty(answerStr)) {
            // These three values tick the "correct" button, and any other non-empty value ticks
            // the other one. An empty value leaves both buttons unchecked.
            if ("正确".equals(answerStr)
                    || "T".equals(answerStr)
                    || "对".equals(answerStr)
                    ) {
                rbJudgeOK.setChecked(true);
            } else {
                rbJudgeNG.setChecked(true);
            }
        }

    }

    /**
     * Protected, so only subclasses or classes in this package can create it. It passes 0 as the
     * layout id to BaseQuickAdapter.
     */
    protected ExamQuestionListAdapter() {
        super(0);
    }
}
