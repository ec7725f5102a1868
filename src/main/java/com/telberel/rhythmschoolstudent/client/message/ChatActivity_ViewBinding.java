/*
 * Links ChatActivity's toolbar field to the R.id.toolbar view in a given view tree, and clears it
 * again on unbind. The constructor has to run before the activity reads toolbar.
 */
package com.telberel.rhythmschoolstudent.client.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity activity;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity activity, View view) {
        this.activity = activity;
        // The label names the field in the error raised when the id is missing or is not a
        // Toolbar.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity activity = this.activity;
        // A second unbind fails here, because the first call already nulled the reference.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.toolbar = null;
    }
}
