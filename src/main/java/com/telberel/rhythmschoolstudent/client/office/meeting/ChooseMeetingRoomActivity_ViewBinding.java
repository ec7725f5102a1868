/*
 * Finds the toolbar in the activity's layout and stores it in the activity's field, and nulls that
 * field on unbind. A second unbind throws because the target is already cleared.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ChooseMeetingRoomActivity_ViewBinding implements Unbinder {
    private ChooseMeetingRoomActivity target;

    @UiThread
    public ChooseMeetingRoomActivity_ViewBinding(ChooseMeetingRoomActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseMeetingRoomActivity target = this.target;
        // Clearing target before nulling the field is what makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
