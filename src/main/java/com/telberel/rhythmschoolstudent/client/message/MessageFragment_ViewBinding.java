/*
 * Links MessageFragment's toolbar field to the R.id.toolbar view inside the fragment's view, and
 * nulls it again on unbind. This must happen before getToolbar is called.
 */
package com.telberel.rhythmschoolstudent.client.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment fragment;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment fragment, View view) {
        this.fragment = fragment;
        // The label names the field in the error raised when the layout lacks a Toolbar with this
        // id.
        fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment fragment = this.fragment;
        // Calling unbind twice fails here.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.toolbar = null;
    }
}
