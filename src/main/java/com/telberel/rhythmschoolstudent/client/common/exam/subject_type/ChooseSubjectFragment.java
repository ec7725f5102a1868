/*
 * Shows one choice question and records which options are picked: a list of options sits below a
 * header holding the question text and images. init builds the option adapter around the
 * fragment's single SubjectAnswer, adds a spacer and the header, then runs setupView and bindData.
 * bindData takes its starting answer from the correct answer in answer-view mode, or from the
 * student's earlier answer otherwise, and dispatches it. Type 1 keeps a single index as the
 * answer; other types keep a comma-joined string plus a list of chosen indexes. Option taps are
 * handled only when isEditable() is false, and each tap reports the updated answer to the activity
 * if it is an AnswerListener.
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
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.SubjectChooseItemAdapter;
import com.telberel.rhythmschoolstudent.client.common.exam.adapter.SubjectImgAdapter;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.AnswerListener;
import com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper.ScoreFormatter;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.rhythmschoolstudent.wiget.WrapLinearLayoutManager;
import com.telberel.server_api.domain.ExamQuestion;
import com.telberel.server_api.domain.SubjectAnswer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择题 UI
 */
public class ChooseSubjectFragment extends SubjectTypeFragment {

    @BindView(R.id.rv_subject_choose_items)
    RecyclerView rvSubjectChooseItems;

    @BindView(R.id.tv_subject_type)
    TextView tvSubjectType;
    @BindView(R.id.tv_subject_score)
    TextView tvSubjectScore;
    /**
     * These two are not bound by id from the fragment's layout. createHeaderView finds both inside
     * the header, so it must run before setupView and bindData use them.
     */
    private TextView tvSubjectContent;
    private RecyclerView rvSubjectImages;
    @BindView(R.id.iv_subject_state)
    ImageView ivSubjectState;


    /**
     * Created in init, because it needs the question type and the isEditable() and isShowAnswer()
     * flags.
     */
    private SubjectChooseItemAdapter choiceAdapter;
    private final SubjectImgAdapter imgAdapter = new SubjectImgAdapter();

    private ExamQuestion examQuestion;

    private SubjectAnswer subjectAnswer = new SubjectAnswer();

    /**
     * The answer string that bindData starts from: either the correct answer or the student's
     * answer.
     */
    private String answer;

    public ChooseSubjectFragment() {
        //Required empty public constructor
    }


    public static ChooseSubjectFragment newInstance(ExamQuestion examEntity) {
        Bundle args = new Bundle();
        args.putSerializable("exam_entity", examEntity);
        ChooseSubjectFragment fragment = new ChooseSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_subject, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        examQuestion = (ExamQuestion) getArguments().getSerializable("exam_entity");

        if (examQuestion == null) {
            ToastUtils.warningById(R.string.data_incorrect);
            return;
        }

        // The adapter gets the same SubjectAnswer instance that the click handlers change, and
        // notifyDataSetChanged after each tap redraws the options.
        choiceAdapter = new SubjectChooseItemAdapter(subjectAnswer, examQuestion.getType(), isEditable()/*不可编辑*/, isShowAnswer()/*显示答案*/);

        // The spacer is added first so it sits above the question header; building the header also
        // sets tvSubjectContent and rvSubjectImages.
        choiceAdapter.addHeaderView(createHeaderSpacer());
        choiceAdapter.addHeaderView(createHeaderView());

        setupView();
        bindData();

        // Option taps are wired only when isEditable() returns false; in the other mode the list
        // can only be viewed.
        if (!isEditable())
            setItemListeners();
    }

    private void setupView() {
        final WrapLinearLayoutManager manager = new WrapLinearLayoutManager(getActivity());
        rvSubjectChooseItems.setLayoutManager(manager);
        rvSubjectChooseItems.setAdapter(choiceAdapter);

        // The header's image grid shows four images per row.
        rvSubjectImages.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvSubjectImages.setAdapter(imgAdapter);
        bindImageClick(imgAdapter);
    }

    private void bindData() {
        tvSubjectType.setText(getTypeLabel(examQuestion.getType()));
        tvSubjectScore.setText(String.format("分值：%s 分", ScoreFormatter.formatScore(examQuestion.getScore())));
        tvSubjectContent.setText(examQuestion.getContent());
        imgAdapter.setNewData(examQuestion.getResourceList());

        // 选项列表
        choiceAdapter.setNewData(examQuestion.getChoiceInfoList());

        subjectAnswer.setExamQuestionId(examQuestion.getId());

        // With isEditable() true the icon follows the grade: a getScore above 0 shows success, and
        // anything else shows error.
        if (isEditable()) {
            if (examQuestion.getGetScore() > 0) {
                ivSubjectState.setImageResource(R.mipmap.ic_subject_success);
            } else {
                ivSubjectState.setImageResource(R.mipmap.ic_subject_error);
            }
        }

        // An answer saved on the question replaces studentAnswer before that field is read below.
        if (examQuestion.getSubjectAnswer() != null) {
            examQuestion.setStudentAnswer(examQuestion.getSubjectAnswer().getAnswer());
        }

        if (isShowAnswer()) {
            // 显示答案时直接取正确答案
            answer = examQuestion.getCorrectAnswer();
            // 显示答案时隐藏状态图标
            ivSubjectState.setVisibility(View.GONE);
        } else {
            // 非查看状态显示状态图标
            if (isEditable())
                ivSubjectState.setVisibility(View.VISIBLE);

            // 普通作答和已批阅状态获取学生答案
            answer = examQuestion.getStudentAnswer();
        }

        // 单选
        if (examQuestion.getType() == 1) {
            // Type 1 stores the answer as it is, even when it is null or empty, and leaves the
            // chosen list untouched.
            subjectAnswer.setAnswer(answer);
        } else {
            // 非单选
            // item 选中状态控制
            if (!TextUtils.isEmpty(answer)) {
                // For other types an empty answer changes nothing. A non-empty one is kept as text
                // and also split into the chosen list.
                subjectAnswer.setAnswer(answer);

                // Example: "A,C" becomes ["A","C"], while "B" has no comma and becomes ["B"] in
                // the branch below.
                if (answer.contains(",")) {
                    String[] answers = answer.split(",");
                    final List<String> list = new ArrayList<String>();
                    for (String s : answers) {
                        list.add(s);
                    }
                    subjectAnswer.setChooseIndex(list);
                } else {
                    subjectAnswer.setChooseIndex(new ArrayList<String>(Arrays.asList(answer)));
                }
            }
        }

        // Dispatched in every case, including when no answer was found.
        dispatchAnswer(subjectAnswer);
    }

    private void setItemListeners() {
        choiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped option's index. Type 1 replaces the answer with it; any other
                // type toggles it in the chosen list.
                final String chooseIndex = ((ExamQuestion.ChoiceInfo) adapter.getData().get(position)).getIndex();
                if (examQuestion.getType() == 1) {
                    subjectAnswer.setAnswer(chooseIndex);
                } else {
                    toggleChoice(chooseIndex);
                }

                // The activity is told only if it implements AnswerListener. This path calls
                // onAnswer directly instead of dispatchAnswer.
                if (getActivity() != null && getActivity() instanceof AnswerListener) {
                    ((AnswerListener) getActivity()).onAnswer(subjectAnswer);
                }

                adapter.notifyDataSetChanged();
            }
        });

        // Taps on a child view inside an option are handled the same way as taps on the option
        // itself.
        choiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final String chooseIndex = ((ExamQuestion.ChoiceInfo) adapter.getData().get(position)).getIndex();
                if (examQuestion.getType() == 1) {
                    subjectAnswer.setAnswer(chooseIndex);
                } else {
                    toggleChoice(chooseIndex);
                }

                if (getActivity() != null && getActivity() instanceof AnswerListener) {
                    ((AnswerListener) getActivity()).onAnswer(subjectAnswer);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    // 多选时改变选择结果
    private void toggleChoice(String chooseIndex) {
        // Changes the chosen list in place: an index already present is removed and a new one is
        // appended, so the list keeps tap order rather than option order.
        List<String> lists = subjectAnswer.getChooseIndex();
        if (lists.contains(chooseIndex)) {
            lists.remove(chooseIndex);
        } else {
            lists.add(chooseIndex);
        }

        // Joins the list with commas and drops the last comma. For ["A","C"] plus a tap on "B"
        // this gives "A,C,B," and then "A,C,B". Removing every pick gives an empty string, so the
        // answer becomes empty.
        StringBuilder sb = new StringBuilder();
        for (String s : lists) {
            sb.append(s);
            sb.append(",");
        }

        String result = sb.toString();

        if (TextUtils.isEmpty(result)) {
            subjectAnswer.setAnswer("");
        } else {
            int index = result.lastIndexOf(",");
            CharSequence res = result;
            if (index > 0)
                res = result.subSequence(0, index);
            subjectAnswer.setAnswer(res.toString());
        }
    }

    /**
     * Inflates the question header without a parent and keeps its text and image views for
     * setupView and bindData.
     */
    private View createHeaderView() {
        final View view = getLayoutInflater().inflate(R.layout.exam_choose_header_layout, null, false);

        tvSubjectContent = (TextView) view.findViewById(R.id.tv_subject_content);
        rvSubjectImages = (RecyclerView) view.findViewById(R.id.rv_subject_imgs);

        return view;
    }

    private View createHeaderSpacer() {
        final View v = new View(getContext());
        // A full-width gap 10dp tall, converted to pixels by SystemUtils.dp2px.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(10f)));
        return v;
    }
}
