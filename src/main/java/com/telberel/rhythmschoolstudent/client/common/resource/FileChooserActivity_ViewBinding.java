/*
 * Binds the activity's toolbar field to the R.id.toolbar view when constructed and clears it on
 * unbind. findRequiredViewAsType fails if that view is missing or is not a Toolbar.
 */
package com.telberel.rhythmschoolstudent.client.common.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class FileChooserActivity_ViewBinding implements Unbinder {
    private FileChooserActivity target;

    @UiThread
    public FileChooserActivity_ViewBinding(FileChooserActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileChooserActivity target = this.target;
        // The target is nulled on the first unbind, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
