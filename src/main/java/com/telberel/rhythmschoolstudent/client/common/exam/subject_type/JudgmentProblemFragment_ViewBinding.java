/*
 * Connects JudgmentProblemFragment's eight view fields to the views of a given layout and later
 * releases them. The constructor looks each id up in the source view and casts it to the field's
 * type, and unbind sets every field back to null.
 */
package com.telberel.rhythmschoolstudent.client.common.exam.subject_type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class JudgmentProblemFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which fragment to clear; null once unbind has run.
     */
    private JudgmentProblemFragment target;

    @UiThread
    public JudgmentProblemFragment_ViewBinding(JudgmentProblemFragment target, View source) {
        this.target = target;

        // Each lookup fails at once with a message naming the field if the id is missing or the
        // view has another type.
        target.tvSubjectType = Utils.findRequiredViewAsType(source, R.id.tv_subject_type, "field 'tvSubjectType'", TextView.class);
        target.tvSubjectScore = Utils.findRequiredViewAsType(source, R.id.tv_subject_score, "field 'tvSubjectScore'", TextView.class);
        target.tvSubjectContent = Utils.findRequiredViewAsType(source, R.id.tv_subject_content, "field 'tvSubjectContent'", TextView.class);
        target.rvSubjectImages = Utils.findRequiredViewAsType(source, R.id.rv_subject_imgs, "field 'rvSubjectImages'", RecyclerView.class);
        target.rgAnswerGroup = Utils.findRequiredViewAsType(source, R.id.rg_answer_group, "field 'rgAnswerGroup'", RadioGroup.class);
        target.rbAnswerSuccess = Utils.findRequiredViewAsType(source, R.id.rb_answer_success, "field 'rbAnswerSuccess'", RadioButton.class);
        target.rbAnswerError = Utils.findRequiredViewAsType(source, R.id.rb_answer_error, "field 'rbAnswerError'", RadioButton.class);
        target.ivSubjectState = Utils.findRequiredViewAsType(source, R.id.iv_subject_state, "field 'ivSubjectState'", ImageView.class);

    }

    /**
     * Subclasses overriding unbind must call this one so the fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        JudgmentProblemFragment target = this.target;
        // A second unbind call throws instead of clearing an already released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the reference means this object no longer holds the fragment after unbind.
        this.target = null;

        target.tvSubjectType = null;
        target.tvSubjectScore = null;
        target.tvSubjectContent = null;
        target.rvSubjectImages = null;
        target.rgAnswerGroup = null;
        target.rbAnswerSuccess = null;
        target.rbAnswerError = null;
        target.ivSubjectState = null;
    }
}
