/*
 * Binds the toolbar and the resource list of SharedResourceActivity to the views under a given
 * root view, and unbind clears them again.
 */
package com.telberel.rhythmschoolstudent.client.common.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class SharedResourceActivity_ViewBinding implements Unbinder {
    private SharedResourceActivity target;

    @UiThread
    public SharedResourceActivity_ViewBinding(SharedResourceActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so the layout must contain both views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvResourceList = Utils.findRequiredViewAsType(source, R.id.rv_resource_list, "field 'rvResourceList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharedResourceActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of running twice; the view
        // fields are then nulled so the activity no longer holds them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvResourceList = null;
    }
}
