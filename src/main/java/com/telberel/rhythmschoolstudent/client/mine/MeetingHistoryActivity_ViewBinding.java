/*
 * Links MeetingHistoryActivity's toolbar field to the R.id.toolbar view, and nulls it on unbind.
 * Binding must happen before onCreate passes the toolbar to setSupportActionBar.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class MeetingHistoryActivity_ViewBinding implements Unbinder {
    private MeetingHistoryActivity activity;

    @UiThread
    public MeetingHistoryActivity_ViewBinding(MeetingHistoryActivity activity, View view) {
        this.activity = activity;
        // The quoted label names the field in the error raised when the layout lacks this Toolbar.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingHistoryActivity activity = this.activity;
        // A repeated unbind throws here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.toolbar = null;
    }
}
