// Stand-in for GuideView (not served on Maven Central): the full-screen mask that draws the dimmed overlay and lays the components out around the target.
package com.blog.www.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each layout re-reads where the target sits relative to this view, grows that rectangle by the
 * padding, and places every child beside it using the Component stored at the same index, so
 * children must be added only through addComponent. onDraw fills the whole view except that
 * rectangle using the even-odd rule. Unless outsideTouchable is set, the view consumes each touch,
 * and a release dismisses the guide.
 */
class MaskView extends ViewGroup {

    private final GuideBuilder builder;
    private final Guide guide;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Component> components = new ArrayList<>();
    private final Rect target = new Rect();

    MaskView(Context context, GuideBuilder builder, Guide guide) {
        super(context);
        this.builder = builder;
        this.guide = guide;
        setWillNotDraw(false);
        paint.setColor(0xFF000000);
        paint.setAlpha(builder.alpha);
        paint.setStyle(Paint.Style.FILL);
    }

    void addComponent(View view, Component component) {
        components.add(component);
        addView(view);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        target.set(Guide.targetBounds(builder.targetView, this));
        target.inset(-builder.padding, -builder.padding);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Component component = components.get(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            int top;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    left = target.left - w;
                    top = alongVertical(component.getFitPosition(), h);
                    break;
                case Component.ANCHOR_TOP:
                    top = target.top - h;
                    left = alongHorizontal(component.getFitPosition(), w);
                    break;
                case Component.ANCHOR_RIGHT:
                    left = target.right;
                    top = alongVertical(component.getFitPosition(), h);
                    break;
                case Component.ANCHOR_BOTTOM:
                    top = target.bottom;
                    left = alongHorizontal(component.getFitPosition(), w);
                    break;
                default:
                    left = target.centerX() - w / 2;
                    top = target.centerY() - h / 2;
            }
            left += component.getXOffset();
            top += component.getYOffset();
            child.layout(left, top, left + w, top + h);
        }
    }

    private int alongHorizontal(int fit, int width) {
        if (fit == Component.FIT_START) {
            return target.left;
        } else if (fit == Component.FIT_END) {
            return target.right - width;
        }
        return target.centerX() - width / 2;
    }

    private int alongVertical(int fit, int height) {
        if (fit == Component.FIT_START) {
            return target.top;
        } else if (fit == Component.FIT_END) {
            return target.bottom - height;
        }
        return target.centerY() - height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!builder.overlayTarget) {
            path.addRoundRect(new RectF(target), builder.corner, builder.corner, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (builder.outsideTouchable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            guide.dismiss();
        }
        return true;
    }
}
