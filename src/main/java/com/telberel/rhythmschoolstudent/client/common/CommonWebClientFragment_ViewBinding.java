/*
 * ButterKnife binding for CommonWebClientFragment. The constructor looks up fl_content in the root
 * view and assigns it to flContent, failing if it is missing or not a FrameLayout. unbind clears
 * the field once and throws on a second call.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.telberel.rhythmschoolstudent.R;

public class CommonWebClientFragment_ViewBinding implements Unbinder {
    private CommonWebClientFragment target;

    @UiThread
    public CommonWebClientFragment_ViewBinding(CommonWebClientFragment target, View source) {
        this.target = target;

        target.flContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonWebClientFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
    }
}
