/*
 * Shows one reading-style question whose content and answer field share a page. newInstance stores
 * the ExamQuestion as a Serializable argument, createView inflates the layout, and
 * onActivityCreated reads the argument back and, when it is present, fills the text and starts
 * saving what the user types. Every change to the answer field writes an Answer for the question's
 * id to AnswerRepository, where AnswerActivity.buildAnswers collects it on submit.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.db.entity.Answer;
import com.telberel.rhythmschoolstudent.cache.AnswerRepository;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.domain.ExamQuestion;

/**
 * 类似于阅读理解试题的,问题和答案放在一起的情况
 */
public class ReadAnswerFragment extends BaseFragment {
    @BindView(R.id.tv_answer_content)
    TextView tvAnswerContent;
    @BindView(R.id.et_answer)
    EditText etAnswer;

    private ExamQuestion question;

    public static ReadAnswerFragment newInstance(ExamQuestion question) {
        Bundle args = new Bundle();
        // The question travels in the arguments, so a fragment recreated by the system still gets
        // it.
        args.putSerializable("question_entity", question);
        ReadAnswerFragment fragment = new ReadAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_answer, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bound views exist by the time init
        // uses them.
        question = (ExamQuestion) getArguments().getSerializable("question_entity");
        // Without a question only a warning is shown. The text watcher is never added, so nothing
        // from this page is saved.
        if (question == null) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            init();
        }
    }

    private void init() {
        tvAnswerContent.setText(question.getContent());
        // The field is not filled from the repository; only edits made from here on are saved.
        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit saves a new Answer for this question id. Emptying the field
                // saves an empty answer.
                if (s != null) {
                    Answer answer = new Answer();
                    answer.setQuestionId(question.getExamQuestionId());
                    answer.setAnswer(s.toString());
                    AnswerRepository.saveAnswer(answer);
                }
            }
        });
    }
}
