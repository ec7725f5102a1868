/*
 * Shows a list of exams passed in through fragment arguments and opens AnswerActivity when one is
 * tapped. newInstance packs the list and a type flag into a Bundle, and init reads them back once
 * the activity exists. setupRecyclerView gives both adapters the empty layout but fills and
 * attaches only the one matching the type. setupListeners gives each adapter a click handler whose
 * Intent extras mark the exam as one to sit or one whose result is shown.
 */
package com.telberel.rhythmschoolstudent.client.common.exam

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.ResourceIds.ViewIds
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.TestedExamListAdapter
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.UnTestedExamListAdapter
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager
import com.telberel.server_api.domain.Exam
import java.io.Serializable

class ExamListFragment : BaseFragment() {

    companion object {
        /**
         * These two values are the only examType values setupRecyclerView handles; any other value
         * leaves the list with no adapter at all.
         */
        val unTestedType = 1
        val testedType = 2
        /**
         * The keys written here must match the ones init reads, since arguments are the only way
         * the list and type reach the fragment.
         */
        fun newInstance(examList: ArrayList<Exam>, examType: Int): ExamListFragment {
            val fragment = ExamListFragment()
            val bundle = Bundle()
            bundle.putSerializable("exam_list", examList)
            bundle.putInt("exam_type", examType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var examList: ArrayList<Exam>
    private var examType : Int? = null

    private val unTestedExamListAdapter: UnTestedExamListAdapter by lazy { UnTestedExamListAdapter() }
    private val testedExamListAdapter: TestedExamListAdapter by lazy { TestedExamListAdapter() }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_un_tested, container, false)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // init runs here rather than in createView because setupRecyclerView reads view!!, which
        // is set only after createView has returned.
        init()
    }

    private fun init() {
        examType  = arguments?.getInt("exam_type")
        // If the fragment was not built through newInstance, arguments is null and this cast of
        // null to a non-null ArrayList throws.
        examList = arguments?.getSerializable("exam_list") as ArrayList<Exam>
        initViews()
    }

    private fun initViews() {
        setupRecyclerView()
        setupListeners()
    }

    private fun setupRecyclerView() {

        view!!.findViewById<RecyclerView>(ViewIds.rvExamList).layoutManager = WrapLinearLayoutManager(activity)

        unTestedExamListAdapter.setEmptyView(R.layout.empty_layout, view!!.findViewById<RecyclerView>(ViewIds.rvExamList))
        testedExamListAdapter.setEmptyView(R.layout.empty_layout, view!!.findViewById<RecyclerView>(ViewIds.rvExamList))

        // For example, examType 2 fills and attaches testedExamListAdapter, so the first adapter's
        // click listener never fires.
        when(examType){
            unTestedType  -> {
                unTestedExamListAdapter.setNewData(examList)
                view!!.findViewById<RecyclerView>(ViewIds.rvExamList).adapter = unTestedExamListAdapter
            }
            testedType -> {
                testedExamListAdapter.setNewData(examList)
                view!!.findViewById<RecyclerView>(ViewIds.rvExamList).adapter = testedExamListAdapter

            }
        }

    }

    private fun setupListeners() {

        unTestedExamListAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val exam = baseQuickAdapter.data[position] as Exam
            val intent = Intent(activity, AnswerActivity::class.java)
            intent.putExtra("test_name", exam.name)
            intent.putExtra("exam_id", exam.id)
            intent.putExtra("exam_entity", exam as Serializable)
            // false here, unlike the tested branch, tells AnswerActivity to open the exam for
            // answering rather than for its result.
            intent.putExtra("exam_result", false)
            intent.putExtra("extra_question_and_answer", false)
            startActivity(intent)
        }

        testedExamListAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val exam = baseQuickAdapter.data[position] as Exam
            val intent = Intent(activity, AnswerActivity::class.java)
            // Tested exams get a fixed suffix on the title and exam_result true, so the same
            // AnswerActivity opens in result mode.
            intent.putExtra("test_name", exam.name + " - 成绩")
            intent.putExtra("exam_entity", exam as Serializable)
            intent.putExtra("exam_id", exam.id)
            intent.putExtra("exam_result", true)
            intent.putExtra("extra_question_and_answer", false)
            startActivity(intent)
        }

    }


}
