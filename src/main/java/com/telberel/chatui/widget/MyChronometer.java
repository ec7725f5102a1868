/*
 * A Chronometer that hands the base class VISIBLE on every window-visibility change, so its
 * ticking keeps going while the window is hidden. Its three constructors pass their arguments
 * straight to Chronometer, so it can be inflated from XML or built in code.
 */
package com.telberel.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {
    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context) {
        super(context);
    }

    /**
     * 始终按可见处理，使计时在窗口不可见时也继续
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(VISIBLE);
    }
}
