/*
 * Binds the toolbar and the seat table of ShowSeatActivity to the views under a root view; unbind
 * releases them.
 */
package com.telberel.rhythmschoolstudent.client.common.seat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;
import com.qfdqc.views.seattable.SeatTable;

public class ShowSeatActivity_ViewBinding implements Unbinder {
    private ShowSeatActivity target;

    @UiThread
    public ShowSeatActivity_ViewBinding(ShowSeatActivity target, View source) {
        this.target = target;

        // Both views are required: a missing id or a wrong view type makes the lookup throw with
        // the field name in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.seatView = Utils.findRequiredViewAsType(source, R.id.seatView, "field 'seatView'", SeatTable.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowSeatActivity target = this.target;
        // unbind works only once, because target is nulled first and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.seatView = null;
    }
}
