/*
 * Shared element callback whose snapshot capture can be turned off. When enabled is false, the
 * default, onCaptureSharedElementSnapshot returns null instead of the framework snapshot.
 */
package com.telberel.rhythmschoolstudent.ui;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.support.v4.app.SharedElementCallback;
import android.view.View;

public class SwitchableSharedElementCallback extends SharedElementCallback {
    private boolean enabled;

    public SwitchableSharedElementCallback() {
        this(false);
    }

    /**
     * enabled is set only here, so the choice holds for the object's whole life.
     */
    public SwitchableSharedElementCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
        // 只有启用时才捕获共享元素的快照
        return enabled ? super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds) : null;
    }
}
