/*
 * Finds the icon and name views of one component row and stores them in the row's ViewHolder, and
 * clears them again on unbind. The binding keeps the holder as its target so that unbind can null
 * its fields. A second unbind finds the target already gone and throws.
 */
package com.telberel.rhythmschoolstudent.client.office.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class ComponentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ComponentAdapter.ViewHolder target;

    @UiThread
    public ComponentAdapter$ViewHolder_ViewBinding(ComponentAdapter.ViewHolder target, View source) {
        this.target = target;

        // A view that is absent or of another type makes the lookup throw, and the quoted field
        // name goes into that error.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComponentAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
    }
}
