/*
 * Infers soft keyboard show and hide from changes in the decor view's visible height. attach
 * builds a watcher that registers a global layout listener, then sets the callback. On each layout
 * pass the new visible height is compared with the one kept in lastVisibleHeight, and jumps over
 * 200 pixels are reported.
 */
package com.telberel.rhythmschoolstudent.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {

    // 上次屏幕的高度
    int lastVisibleHeight;
    private View rootView;
    //监听对象
    private KeyboardHeightListener listener;

    private KeyboardWatcher(Activity activity) {
        //获取Activity中的根布局
        rootView = activity.getWindow().getDecorView();
        //给rootView来设置监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // 计算出可见屏幕的高度
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                System.out.println("" + visibleHeight);
                // A zero value is treated as having no baseline yet, so this pass only records
                // one.
                if (lastVisibleHeight == 0) {
                    //说明刚启动
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                // 如果键盘状态未发生变化，则不进行回调
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }
                // 键盘变化的高度
                int th = lastVisibleHeight - visibleHeight;
                // Example: 1800 then 1000 gives th 800, reported as shown with 800. A change of
                // 200 or less leaves lastVisibleHeight as it was, so small changes add up against
                // the old baseline.
                if (th > 200) {
                    // 前次高度比当前高度大，键盘显现
                    if (listener != null) {
                        listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                } else if ((visibleHeight - lastVisibleHeight) > 200) {
                    //当前的高度比之前的高度大，隐藏
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, KeyboardHeightListener listener) {
        // The new watcher is reachable only through the layout listener it registers, and this
        // class never removes that listener.
        new KeyboardWatcher(activity).setListener(listener);
    }

    public interface KeyboardHeightListener {
        void onKeyboardShown(int h);

        void onKeyboardHidden(int h);
    }
}
