/*
 * Connects StudentSeatActivity's toolbar and seat table fields to the views under a root view. If
 * a view is missing or has the wrong type, findRequiredViewAsType throws. unbind nulls both fields
 * and clears its own target, so a second call throws IllegalStateException.
 */
package com.telberel.rhythmschoolstudent.client.common.seat.student_seat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;
import com.qfdqc.views.seattable.SeatTable;

public class StudentSeatActivity_ViewBinding implements Unbinder {
    private StudentSeatActivity target;

    @UiThread
    public StudentSeatActivity_ViewBinding(StudentSeatActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.seatView = Utils.findRequiredViewAsType(source, R.id.seatView, "field 'seatView'", SeatTable.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentSeatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.seatView = null;
    }
}
