/*
 * Links FeedbackActivity's toolbar and two input fields to their views in the given tree, and
 * nulls all three on unbind.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity activity;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The content and contact fields must both be EditText views. The quoted labels name the
        // field in the error raised when an id is missing.
        activity.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", EditText.class);
        activity.etContact = Utils.findRequiredViewAsType(view, R.id.et_contact, "field 'etContact'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a second unbind throws above
        // instead of clearing the fields again.
        this.activity = null;
        activity.toolbar = null;
        activity.etContent = null;
        activity.etContact = null;
    }
}
