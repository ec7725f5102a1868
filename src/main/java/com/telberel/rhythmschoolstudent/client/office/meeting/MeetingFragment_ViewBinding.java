/*
 * Wires MeetingFragment's toolbar field to the R.id.toolbar view through ButterKnife and clears it
 * again on unbind.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class MeetingFragment_ViewBinding implements Unbinder {
    private MeetingFragment target;

    @UiThread
    public MeetingFragment_ViewBinding(MeetingFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks an R.id.toolbar view of type Toolbar, so the fragment layout
        // must contain one.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingFragment target = this.target;
        // A second unbind is an error; target is nulled first so that any later call reaches this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
