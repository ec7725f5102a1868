/*
 * Makes a ViewPager that ignores swipe gestures while scrollEnabled is false, which is its
 * starting value. Touches pass through to the page content, and the pager itself never pages from
 * a drag.
 */
package com.telberel.rhythmschoolstudent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <pre>
 * Desc   : 不可滑动的ViewPager页
 * </pre>
 */

public final class NoScrollViewPager extends ViewPager {


    private boolean scrollEnabled = false;

    public NoScrollViewPager(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never steals the gesture from child views, so controls inside each page
        // keep receiving touches.
        return scrollEnabled ? super.onInterceptTouchEvent(ev) : false; // disable
    }

    @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the touch without passing it to ViewPager's drag handling, so
        // the page does not move.
        return scrollEnabled ? super.onTouchEvent(ev) : true;
    }
}
