// Stand-in for GuideView (not served on Maven Central): shows a dark mask with a hole around the target and the components over the activity, dismissed on touch.
package com.blog.www.guideview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Guide {

    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** true: the guide is not shown while the target has no place in the window yet. */
    public void setShouldCheckLocInWindow(boolean set) {
        this.shouldCheckLocInWindow = set;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        View target = builder.targetView;
        if (target == null) {
            throw new IllegalStateException("no target view");
        }
        if (shouldCheckLocInWindow && (target.getWidth() == 0 || target.getWindowToken() == null)) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity, builder, this);
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            maskView.addComponent(view, component);
        }
        content.addView(maskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
    }

    /** The target's bounds in the coordinates of the given view. */
    static Rect targetBounds(View target, View relativeTo) {
        int[] targetLoc = new int[2];
        int[] baseLoc = new int[2];
        target.getLocationInWindow(targetLoc);
        relativeTo.getLocationInWindow(baseLoc);
        int left = targetLoc[0] - baseLoc[0];
        int top = targetLoc[1] - baseLoc[1];
        return new Rect(left, top, left + target.getWidth(), top + target.getHeight());
    }
}
