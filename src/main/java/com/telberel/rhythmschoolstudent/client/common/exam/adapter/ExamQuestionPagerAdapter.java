package com.telberel.rhythmschoolstudent.client.common.exam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telberel.rhythmschoolstudent.client.common.exam.ReadAnswerFragment;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.BlankSubjectFragment;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.ChooseSubjectFragment;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.JudgmentProblemFragment;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.QuestionAndAnswerFragment;
import com.telberel.server_api.domain.ExamQuestion;

import java.util.List;

/**
 * One page per question of the paper, each in the fragment of its type: 1 and 2 choice, 3
 * judgment, 4 fill in the blank, 5 question and answer, any other a reading question. The list is
 * the caller's own, so pages follow it after notifyDataSetChanged.
 */
public class ExamQuestionPagerAdapter extends FragmentStatePagerAdapter {

    private final List<ExamQuestion> questions;

    public ExamQuestionPagerAdapter(FragmentManager fragmentManager, List<ExamQuestion> questions) {
        super(fragmentManager);
        this.questions = questions;
    }

    @Override
    public Fragment getItem(int position) {
        ExamQuestion question = questions.get(position);
        switch (question.getType()) {
            case 1:
            case 2:
                return ChooseSubjectFragment.newInstance(question);
            case 3:
                return JudgmentProblemFragment.newInstance(question);
            case 4:
                return BlankSubjectFragment.newInstance(question);
            case 5:
                return QuestionAndAnswerFragment.newInstance(question);
            default:
                return ReadAnswerFragment.newInstance(question);
        }
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position + 1);
    }
}
