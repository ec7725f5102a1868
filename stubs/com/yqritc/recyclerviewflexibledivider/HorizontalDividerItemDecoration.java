// Stand-in for yqritc RecyclerView-FlexibleDivider (not served on Maven Central): draws a horizontal line below each row but the last, in a set colour, size and side margin.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Without a colour the theme's android:listDivider drawable is drawn (its own height unless a size
 * is set); with a colour a filled rectangle of the given size (default 2px).
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SIZE = 2;

    private final Paint paint;
    private final Drawable drawable;
    private final int size;
    private final int leftMargin;
    private final int rightMargin;

    protected HorizontalDividerItemDecoration(Builder builder) {
        if (builder.colorSet) {
            paint = new Paint();
            paint.setColor(builder.color);
            paint.setStyle(Paint.Style.FILL);
            drawable = null;
            size = builder.size >= 0 ? builder.size : DEFAULT_SIZE;
        } else {
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            Drawable themeDivider = a.getDrawable(0);
            a.recycle();
            if (themeDivider != null) {
                paint = null;
                drawable = themeDivider;
                int intrinsic = themeDivider.getIntrinsicHeight();
                size = builder.size >= 0 ? builder.size : (intrinsic > 0 ? intrinsic : DEFAULT_SIZE);
            } else {
                paint = new Paint();
                paint.setColor(0xFFDDDDDD);
                drawable = null;
                size = builder.size >= 0 ? builder.size : DEFAULT_SIZE;
            }
        }
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
    }

    /**
     * A line is left out only after the last adapter position, and a reversed layout still gets
     * its gap below each item. The library does not work this way. With a GridLayoutManager it
     * leaves out the whole last row, not only the last item. With a reversed layout it puts the
     * gap above the item.
     */
    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        return position < itemCount - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            int bottom = top + size;
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, view)) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class Builder {
        private final Context context;
        private boolean colorSet;
        private int color;
        private int size = -1;
        private int leftMargin;
        private int rightMargin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            this.colorSet = true;
            return this;
        }

        public Builder colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder sizeResId(@DimenRes int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        /** The same margin on the left and the right of the line. */
        public Builder marginResId(@DimenRes int marginId) {
            int margin = context.getResources().getDimensionPixelSize(marginId);
            this.leftMargin = margin;
            this.rightMargin = margin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
