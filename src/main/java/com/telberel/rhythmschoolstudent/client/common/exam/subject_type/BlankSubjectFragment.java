/*
 * Shows one fill-in-the-blank exam question and collects the typed answer. newInstance stores the
 * question in the arguments, and onActivityCreated then runs init. init reads the question back,
 * puts its id and any earlier answer into the shared SubjectAnswer, then calls setupView, bindData
 * and addAnswerWatcher in that order. From then on every edit of the answer field rewrites that
 * same SubjectAnswer and passes it to dispatchAnswer. isEditable() and isShowAnswer() from the
 * base class decide whether the field is disabled, which result icon shows and whether the correct
 * answer replaces the student's text.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.SubjectImgAdapter;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.domain.ExamQuestion;
import com.telberel.server_api.domain.SubjectAnswer;

/**
 * 填空题 UI
 *
 */
public class BlankSubjectFragment extends SubjectTypeFragment {

    @BindView(R.id.tv_subject_type)
    TextView tvSubjectType;
    @BindView(R.id.tv_subject_score)
    TextView tvSubjectScore;
    @BindView(R.id.tv_subject_content)
    TextView tvSubjectContent;
    @BindView(R.id.rv_subject_imgs)
    RecyclerView rvSubjectImages;
    @BindView(R.id.et_blank_answer)
    EditText etBlankAnswer;
    @BindView(R.id.iv_subject_state)
    ImageView ivSubjectState;

    /**
     * Created with the fragment and attached in setupView; bindData fills it with the question's
     * resource list.
     */
    private final SubjectImgAdapter imgAdapter = new SubjectImgAdapter();

    private ExamQuestion examQuestion;

    /**
     * One answer object for the fragment's whole life: init and the text watcher both change it
     * and hand this same instance to dispatchAnswer.
     */
    private SubjectAnswer subjectAnswer = new SubjectAnswer();

    public BlankSubjectFragment() {
        //Required empty public constructor
    }


    /**
     * Stores the question under "exam_entity", the key init reads it back from.
     */
    public static BlankSubjectFragment newInstance(ExamQuestion examEntity) {
        Bundle args = new Bundle();
        args.putSerializable("exam_entity", examEntity);
        BlankSubjectFragment fragment = new BlankSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank_subject, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        examQuestion = (ExamQuestion) getArguments().getSerializable("exam_entity");

        // Without a question, a warning toast is shown and no view is set up or filled.
        if (examQuestion == null) {
            ToastUtils.warningById(R.string.data_incorrect);
            return;
        }

        subjectAnswer.setExamQuestionId(examQuestion.getId());

        // An answer saved on the question overrides studentAnswer, so the code below only needs to
        // read one field.
        if (examQuestion.getSubjectAnswer() != null) {
            examQuestion.setStudentAnswer(examQuestion.getSubjectAnswer().getAnswer());
        }

        // A restored non-empty answer is dispatched once here, before any typing happens.
        if (!TextUtils.isEmpty(examQuestion.getStudentAnswer())) {
            subjectAnswer.setAnswer(examQuestion.getStudentAnswer());
            dispatchAnswer(subjectAnswer);
        }

        // The watcher is added last so the setText calls in bindData do not fire it and dispatch a
        // second time.
        setupView();
        bindData();
        addAnswerWatcher();
    }

    private void setupView() {
        rvSubjectImages.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvSubjectImages.setAdapter(imgAdapter);
        bindImageClick(imgAdapter);
    }

    private void bindData() {
        tvSubjectType.setText(getTypeLabel(examQuestion.getType()));
        tvSubjectScore.setText(String.format("分值：%s 分", ScoreFormatter.formatScore(examQuestion.getScore())));
        tvSubjectContent.setText(examQuestion.getContent());
        imgAdapter.setNewData(examQuestion.getResourceList());

        // When isEditable() is true the field is disabled and the icon follows the grade: any
        // getScore above 0, e.g. 0.5, shows success, and 0 or less shows error.
        if (isEditable()) {
            etBlankAnswer.setEnabled(false);
            if (examQuestion.getGetScore() > 0) {
                ivSubjectState.setImageResource(R.mipmap.ic_subject_success);
            } else {
                ivSubjectState.setImageResource(R.mipmap.ic_subject_error);
            }
        }

        // With no student answer the hint is cleared, so the field is left blank.
        if (!TextUtils.isEmpty(examQuestion.getStudentAnswer())) {
            etBlankAnswer.setText(examQuestion.getStudentAnswer());
        } else {
            etBlankAnswer.setHint("");
        }

        // In answer-view mode the field shows the correct answer instead of the student's, with an
        // empty hint when there is none, and the result icon is hidden. Otherwise the icon is
        // shown only when isEditable() is true.
        if (isShowAnswer()) {
            String cAnswer = examQuestion.getCorrectAnswer();
            if (TextUtils.isEmpty(cAnswer)) {
                etBlankAnswer.setHint("");
                etBlankAnswer.setText(cAnswer);
            } else {
                etBlankAnswer.setText(cAnswer);
            }
            ivSubjectState.setVisibility(View.GONE);
        } else if (isEditable()) {
            ivSubjectState.setVisibility(View.VISIBLE);
        }
    }

    private void addAnswerWatcher() {
        etBlankAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the field, replaces the answer with the full
                // current text and dispatches it.
                subjectAnswer.setAnswer(s.toString());
                dispatchAnswer(subjectAnswer);
            }
        });
    }
}
