/*
 * Draws a course block: a filled rounded rectangle in one colour behind the text that
 * AppCompatTextView draws. The colour and corner radius are fixed when the view is built.
 */
package com.telberel.coursetable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;

public class CourseBlockView extends AppCompatTextView {
    /**
     * color is a resolved colour int. cornerRadius is in pixels, and the caller converts from dp.
     */
    private int color,cornerRadius=0;
    public CourseBlockView(Context context,int color,int cornerRadius) {
        super(context);
        this.color=color;
        this.cornerRadius=cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The rectangle covers the whole measured size, so the fill reaches every edge of the
        // view.
        RectF rectF = new RectF(0,0,getMeasuredWidth(),getMeasuredHeight());
        canvas.drawRoundRect(rectF,cornerRadius,cornerRadius,paint);
        // The super call comes after the fill, so the text is drawn on top of the background and
        // not hidden by it.
        super.onDraw(canvas);
    }
}
