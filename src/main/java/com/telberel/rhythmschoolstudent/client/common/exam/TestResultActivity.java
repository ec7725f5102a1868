/*
 * Sets the test-result layout and toolbar, then reads a Serializable Exam from the intent extra
 * exam_entity. When the extra is missing it only shows a warning toast; otherwise it calls init.
 */
package com.telberel.rhythmschoolstudent.client.common.exam;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.domain.Exam;

/**
 * 考试结果界面
 */
public class TestResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Exam exam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        setSupportActionBar(toolbar);
        exam = (Exam) getIntent().getSerializableExtra("exam_entity");
        if (exam == null) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            init();
        }
    }

    private void init() {

    }
}
