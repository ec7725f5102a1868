/*
 * Shows one true/false exam question and keeps the student's choice in a single SubjectAnswer
 * tagged with the question id. init reads the question from the arguments, then setupView labels
 * the two radio buttons from the comma-separated option string. bindData fills the type, score,
 * text and images and restores any saved choice, then sends the initial answer through
 * dispatchAnswer. After that, each radio change overwrites the same SubjectAnswer and passes it to
 * the host activity if that activity implements AnswerListener. When isEditable() returns true the
 * buttons are locked and a right/wrong icon is picked; when isShowAnswer() returns true that icon
 * is hidden.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.SubjectImgAdapter;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.AnswerListener;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.rhythmschoolstudent.util.ObjectUtils;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.domain.ExamQuestion;
import com.telberel.server_api.domain.SubjectAnswer;

/**
 * 判断题
 */
public class JudgmentProblemFragment extends SubjectTypeFragment {
    @BindView(R.id.tv_subject_type) TextView tvSubjectType;
    @BindView(R.id.tv_subject_score) TextView tvSubjectScore;
    @BindView(R.id.tv_subject_content) TextView tvSubjectContent;
    @BindView(R.id.rv_subject_imgs) RecyclerView rvSubjectImages;
    @BindView(R.id.rg_answer_group) RadioGroup rgAnswerGroup;
    @BindView(R.id.rb_answer_success) RadioButton rbAnswerSuccess;
    @BindView(R.id.rb_answer_error) RadioButton rbAnswerError;
    @BindView(R.id.iv_subject_state) ImageView ivSubjectState;

    /**
     * Set in init from the arguments; every later step reads it, so all of them sit behind init's
     * null check.
     */
    private ExamQuestion examQuestion;
    private final SubjectImgAdapter imageAdapter = new SubjectImgAdapter();

    /**
     * Texts of the two choices, taken from the first two comma pieces of the option string; both
     * stay null when there are fewer than two pieces.
     */
    private String successOption;
    private String errorOption;
    /**
     * The one answer object reported upward; the radio listener overwrites its answer instead of
     * making a new object.
     */
    private SubjectAnswer subjectAnswer = new SubjectAnswer();
    /**
     * Correct answer in show-answer mode, otherwise the student's answer; bindData only uses it to
     * decide whether subjectAnswer gets an answer.
     */
    private String answer;

    /**
     * Stores the question under "exam_entity", the key init reads back, so the fragment can be
     * rebuilt from its arguments.
     */
    public static JudgmentProblemFragment newInstance(ExamQuestion examQuestion) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("exam_entity", examQuestion);
        JudgmentProblemFragment fragment = new JudgmentProblemFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_judgment_problem, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

    }

    private void init() {

        examQuestion = (ExamQuestion) getArguments().getSerializable("exam_entity");
        // With no question the fragment warns and stops, leaving the views empty and no listener
        // attached.
        if (examQuestion == null) {
            ToastUtils.warningById(R.string.data_incorrect);
            return;
        }

        // Order matters: bindData checks a radio button before setListeners attaches the change
        // listener, so restoring a saved choice is not reported as a new one.
        subjectAnswer.setExamQuestionId(examQuestion.getId());
        setupView();

        bindData();

        setListeners();
    }

    private void setupView() {

        // Question images are laid out four per row.
        rvSubjectImages.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvSubjectImages.setAdapter(imageAdapter);

        String optionStr = examQuestion.getAnswerOptions();
        if (optionStr != null) {
            // For example "A,B,C" gives successOption "A" and errorOption "B", and the third piece
            // is ignored; a single piece leaves the layout's own button texts in place.
            String[] split = optionStr.split(",");
            if (split.length >= 2) {
                successOption = split[0];
                errorOption = split[1];

                rbAnswerSuccess.setText(successOption);
                rbAnswerError.setText(errorOption);
            }
        }
    }

    private void bindData() {
        tvSubjectType.setText(getTypeLabel(examQuestion.getType()));
        tvSubjectScore.setText(String.format("分值：%s 分", ScoreFormatter.formatScore(examQuestion.getScore())));
        tvSubjectContent.setText(examQuestion.getContent());
        imageAdapter.setNewData(examQuestion.getResourceList());
        bindImageClick(imageAdapter);
        // When isEditable() returns true, both buttons are locked and the result icon is chosen
        // from the score the student got.
        if (isEditable()) {
            // 不可作答时禁用选项
            rbAnswerError.setEnabled(false);
            rbAnswerSuccess.setEnabled(false);
            // score>0的时候为正确
            double score = examQuestion.getGetScore();
            // A score of 0 or below counts as wrong: 0.5 shows the success icon, 0 the error icon.
            if (score > 0) {
                ivSubjectState.setImageResource(R.mipmap.ic_subject_success);
            } else {
                ivSubjectState.setImageResource(R.mipmap.ic_subject_error);
            }
        }
        // A saved SubjectAnswer replaces studentAnswer so the checks below see the stored choice.
        if (examQuestion.getSubjectAnswer() != null) {
            examQuestion.setStudentAnswer(examQuestion.getSubjectAnswer().getAnswer());
        }
        if (isShowAnswer()) {
            // 如果是显示答案则隐藏掉状态图标,更换单选按钮背景
            ivSubjectState.setVisibility(View.GONE);
            answer = examQuestion.getCorrectAnswer();
            rbAnswerSuccess.setButtonDrawable(R.drawable.result_subject_rb_state);
            rbAnswerError.setButtonDrawable(R.drawable.result_subject_rb_state);

        } else {
            if (isEditable()) { // 不显示答案时，显示当前状态图标
                ivSubjectState.setVisibility(View.VISIBLE);
            }
            answer = examQuestion.getStudentAnswer();
        }
        // 更新当前答案
        if (ObjectUtils.equals(successOption, examQuestion.getStudentAnswer())) {
            // With options "A,B", a saved "A" checks the first button, a saved "B" or any other
            // non-empty text checks the second, and an empty answer leaves both unchecked.
            rbAnswerSuccess.setChecked(true);
        } else if (!TextUtils.isEmpty(examQuestion.getStudentAnswer())) {
            rbAnswerError.setChecked(true);
        }

        // The gate is answer, but the stored value is the student's answer; in show-answer mode
        // the gate is therefore the correct answer being non-empty.
        if (!TextUtils.isEmpty(answer)) {
            subjectAnswer.setAnswer(examQuestion.getStudentAnswer());
        }
        // Hands the restored answer, or one holding only the question id, to the superclass for
        // delivery.
        dispatchAnswer(subjectAnswer);
    }

    private void setListeners() {

        rgAnswerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id matching neither button leaves the previous answer in place, but it is
                // still reported below.
                switch (checkedId) {
                    case R.id.rb_answer_success:
                        subjectAnswer.setAnswer(successOption);
                        break;

                    case R.id.rb_answer_error:
                        subjectAnswer.setAnswer(errorOption);
                        break;
                }
                // Only a host activity that implements AnswerListener is told; otherwise the
                // choice stays in subjectAnswer alone.
                if (getActivity() != null && getActivity() instanceof AnswerListener) {
                    ((AnswerListener) getActivity()).onAnswer(subjectAnswer);
                }
            }
        });

    }
}
