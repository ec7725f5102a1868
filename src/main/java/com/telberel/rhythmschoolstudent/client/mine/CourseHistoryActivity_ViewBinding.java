/*
 * Links CourseHistoryActivity's toolbar field to the R.id.toolbar view, and nulls it again on
 * unbind. Binding must come before onCreate calls setSupportActionBar.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class CourseHistoryActivity_ViewBinding implements Unbinder {
    private CourseHistoryActivity activity;

    @UiThread
    public CourseHistoryActivity_ViewBinding(CourseHistoryActivity activity, View view) {
        this.activity = activity;
        // The quoted label appears in the error raised when the id is missing or is not a Toolbar.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseHistoryActivity activity = this.activity;
        // A repeated unbind throws here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.toolbar = null;
    }
}
