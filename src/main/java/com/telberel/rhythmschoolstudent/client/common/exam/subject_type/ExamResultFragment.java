/*
 * Shows the result of a finished exam: the score obtained and the total score. Both are read as
 * doubles from the arguments and formatted by ScoreFormatter, and a divider line between them is
 * tilted by 25 degrees. A click on the show-subject-info button is passed on to the host activity
 * when that activity implements ClickListener.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ClickListener;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;

public class ExamResultFragment extends SubjectTypeFragment {

    @BindView(R.id.tv_get_scroe)
    TextView tvGetScore;
    @BindView(R.id.tv_total_scroe)
    TextView tvTotalScore;
    @BindView(R.id.v_line)
    View vLine;

    private double getScore;
    private double totalScore;

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_result, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Bundle.getDouble returns 0.0 for a missing key, so a missing score is shown as a
        // formatted zero.
        getScore = getArguments().getDouble("get_score");
        totalScore = getArguments().getDouble("total_score");
        setupView();
        bindScores();
    }

    @OnClick(R.id.btn_show_subject_info)
    public void onClick(View view) {
        // Only the show-subject-info button is passed on, and only to an activity that implements
        // ClickListener; otherwise the click does nothing.
        int id = view.getId();
        if (id == R.id.btn_show_subject_info) {
            if (getActivity() != null && getActivity() instanceof ClickListener) {
                ((ClickListener) getActivity()).onClick(view);
            }
        }
    }

    private void setupView() {
        vLine.setRotation(25f);
    }

    private void bindScores() {
        tvGetScore.setText(ScoreFormatter.formatScore(getScore));
        tvTotalScore.setText(ScoreFormatter.formatScore(totalScore));
    }
}
