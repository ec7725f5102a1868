/*
 * Links AboutUsActivity's toolbar and WebView fields to their views in the given tree, and nulls
 * both on unbind.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity activity;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Both lookups are required, so a layout missing either id, or holding the wrong view
        // type, fails here with the quoted field name.
        activity.wbAboutUs = Utils.findRequiredViewAsType(view, R.id.wb_about_us, "field 'wbAboutUs'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind hit the "already cleared" check
        // above.
        this.activity = null;
        activity.toolbar = null;
        activity.wbAboutUs = null;
    }
}
