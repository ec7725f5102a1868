/*
 * Shows one exam question in two tabs: the first page without the answer and the second with it.
 * newInstance stores the ExamQuestion in the arguments. createView inflates the layout and assigns
 * the lateinit pager and tab views; it must run before onActivityCreated, which uses them.
 * onActivityCreated reads the question, builds both pages through createFragment, and links the
 * pager to the tabs through QuestionAnswerPagerAdapter.
 */
package com.telberel.rhythmschoolstudent.client.common.exam

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.QuestionAnswerPagerAdapter
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.BlankSubjectFragment
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.ChooseSubjectFragment
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.JudgmentProblemFragment
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.QuestionAndAnswerFragment
import com.telberel.server_api.domain.ExamQuestion

import java.util.ArrayList

class SubjectResultFragment : BaseFragment() {

    private lateinit var vpSubject: ViewPager
    private lateinit var tbSubjectResult: TabLayout
    private val fragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }


    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_subject_result, container, false)
        vpSubject = view.findViewById(R.id.vp_subject)
        tbSubjectResult = view.findViewById(R.id.tb_subject_result)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the argument is missing, the cast of null to a non-null ExamQuestion throws.
        val subjectBean = arguments?.getSerializable("exam_question") as ExamQuestion
        val fragment = createFragment(subjectBean, false)
        val fragment2 = createFragment(subjectBean, true)
        // Both pages come from the same type, so for an unknown type both are null. The pager then
        // gets an empty list.
        if (fragment != null && fragment2 != null) {
            fragments.add(fragment)
            fragments.add(fragment2)
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        vpSubject.adapter = QuestionAnswerPagerAdapter(
                childFragmentManager,
                fragments
        )
        tbSubjectResult.setupWithViewPager(vpSubject)
    }

    /**
     * Maps the question type to a page: 1 and 2 give ChooseSubjectFragment, 3 gives
     * JudgmentProblemFragment, 4 gives BlankSubjectFragment and 5 gives QuestionAndAnswerFragment.
     * Any other type gives null. For example, type 3 yields two JudgmentProblemFragments, one with
     * showAnswer false and one with true.
     */
    private fun createFragment(subjectBean: ExamQuestion, showAnswer:Boolean): Fragment? {
        when (subjectBean.type) {
            1 -> {
                val fragment = ChooseSubjectFragment.newInstance(subjectBean).setEditable(true)
                return fragment.setShowAnswer(showAnswer)
            }
            2 ->{
                val fragment = ChooseSubjectFragment.newInstance(subjectBean).setEditable(true)
                return fragment.setShowAnswer(showAnswer)
            }
            3 ->{
                val fragment = JudgmentProblemFragment.newInstance(subjectBean).setEditable(true)
                return fragment.setShowAnswer(showAnswer)
            }
            4 ->{
                val fragment = BlankSubjectFragment.newInstance(subjectBean).setEditable(true)
                return fragment.setShowAnswer(showAnswer)
            }
            5 ->{
                val fragment = QuestionAndAnswerFragment.newInstance(subjectBean).setEditable(true)
                return fragment.setShowAnswer(showAnswer)
            }
            else -> return null
        }

    }

    companion object {
        /**
         * Stores the question under "exam_question", the key onActivityCreated reads, so instances
         * should come from here.
         */
        fun newInstance(examQuestion: ExamQuestion): SubjectResultFragment {
            val args = Bundle()
            val fragment = SubjectResultFragment()
            args.putSerializable("exam_question", examQuestion)
            fragment.arguments = args
            return fragment
        }
    }
}
