// Stand-in for SeatTable (com.qfdqc.views.seattable, a customised fork; not served on Maven Central): draws a rows x columns grid of seats (aisles left blank) under a screen bar, and on a tap selects or unselects a seat through the SeatChecker.
package com.qfdqc.views.seattable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows and columns are zero-based cells. A cell is a seat when isValidSeat says so; isSold seats
 * cannot be picked and are grey, or, in meeting mode, green (an assigned seat) with the
 * checkedSeatTxt lines written in them. Picked seats are orange with their checkedSeatTxt lines.
 * With setChecked(false) taps pick nothing. The header (setShowHeader) shows the legend and the
 * picked seat's text, or else the saved seat given to setSelectedSeat.
 */
public class SeatTable extends View {

    public interface SeatChecker {
        boolean isValidSeat(int row, int column);

        boolean isSold(int row, int column);

        void checked(int row, int column);

        void unCheck(int row, int column);

        /** Text lines written in a picked (or, in meeting mode, assigned) seat. */
        String[] checkedSeatTxt(int row, int column);
    }

    private static final int AVAILABLE_COLOR = Color.WHITE;
    private static final int BORDER_COLOR = Color.parseColor("#9E9E9E");
    private static final int SOLD_COLOR = Color.parseColor("#BDBDBD");
    private static final int ASSIGNED_COLOR = Color.parseColor("#4CAF50");
    private static final int CHECKED_COLOR = Color.parseColor("#FF9800");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private SeatChecker seatChecker;
    private int row;
    private int column;
    private final List<Integer> selects = new ArrayList<>();
    private int maxSelected = Integer.MAX_VALUE;
    private String screenName = "";
    private boolean checkable = true;
    private boolean meeting;
    private boolean showHeader;
    private int savedSeatRow;
    private int savedSeatNumber;

    // layout of the last draw, used to map taps to cells
    private float gridLeft;
    private float gridTop;
    private float cellSize;

    public SeatTable(Context context) {
        this(context, null);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Number of rows and columns of cells; seats picked so far are kept. */
    public void setData(int row, int column) {
        this.row = row;
        this.column = column;
        requestLayout();
        invalidate();
    }

    public void setSeatChecker(SeatChecker seatChecker) {
        this.seatChecker = seatChecker;
        invalidate();
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        invalidate();
    }

    /** false: taps pick no seat (the map is only shown). */
    public void setChecked(boolean checkable) {
        this.checkable = checkable;
    }

    /** true: sold seats are shown as assigned seats, with their text. */
    public void setMeeting(boolean meeting) {
        this.meeting = meeting;
        invalidate();
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        requestLayout();
        invalidate();
    }

    /** The seat saved before: 1-based row and seat number (seats counted, aisles not); 0 = none. */
    public void setSelectedSeat(int row, int seatNumber) {
        this.savedSeatRow = row;
        this.savedSeatNumber = seatNumber;
        invalidate();
    }

    /** Marks a cell as picked, without telling the checker. */
    public void addChooseSeat(int row, int column) {
        int id = row * this.column + column;
        if (!selects.contains(id)) {
            selects.add(id);
        }
        invalidate();
    }

    private boolean isChecked(int row, int column) {
        return selects.contains(row * this.column + column);
    }

    private float headerHeight() {
        return showHeader ? 40 * density : 0;
    }

    private float screenHeight() {
        return 28 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultCell = (int) (32 * density);
        int wantedWidth = Math.max(column, 1) * defaultCell + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (Math.max(row, 1) * defaultCell + headerHeight() + screenHeight())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        if (showHeader) {
            drawHeader(canvas, getPaddingLeft(), top, width);
            top += headerHeight();
        }
        // the screen (or platform) bar
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(SOLD_COLOR);
        float barHeight = screenHeight() * 0.7f;
        canvas.drawRoundRect(new RectF(getPaddingLeft() + width / 4, top, getPaddingLeft() + width * 3 / 4, top + barHeight),
                barHeight / 2, barHeight / 2, paint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(barHeight * 0.6f);
        canvas.drawText(screenName == null ? "" : screenName, getPaddingLeft() + width / 2,
                top + barHeight * 0.72f, textPaint);
        top += screenHeight();

        if (row <= 0 || column <= 0 || seatChecker == null) {
            return;
        }
        float height = getHeight() - getPaddingBottom() - top;
        cellSize = Math.min(width / column, height / row);
        gridLeft = getPaddingLeft() + (width - cellSize * column) / 2;
        gridTop = top;
        float gap = cellSize * 0.1f;
        for (int r = 0; r < row; r++) {
            for (int c = 0; c < column; c++) {
                if (!seatChecker.isValidSeat(r, c)) {
                    continue;
                }
                RectF seat = new RectF(gridLeft + c * cellSize + gap, gridTop + r * cellSize + gap,
                        gridLeft + (c + 1) * cellSize - gap, gridTop + (r + 1) * cellSize - gap);
                boolean sold = seatChecker.isSold(r, c);
                boolean checked = !sold && isChecked(r, c);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(checked ? CHECKED_COLOR : sold ? (meeting ? ASSIGNED_COLOR : SOLD_COLOR) : AVAILABLE_COLOR);
                canvas.drawRoundRect(seat, gap, gap, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(BORDER_COLOR);
                canvas.drawRoundRect(seat, gap, gap, paint);
                if (checked || (sold && meeting)) {
                    drawSeatText(canvas, seat, seatChecker.checkedSeatTxt(r, c));
                }
            }
        }
    }

    private void drawSeatText(Canvas canvas, RectF seat, String[] lines) {
        if (lines == null || lines.length == 0) {
            return;
        }
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(seat.height() / (lines.length + 1.5f));
        float lineHeight = seat.height() / (lines.length + 1);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i] == null ? "" : lines[i], seat.centerX(), seat.top + lineHeight * (i + 1) + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private void drawHeader(Canvas canvas, float left, float top, float width) {
        float h = headerHeight();
        float box = h * 0.4f;
        String[] labels = {"可选", "已售", "已选"};
        int[] colors = {AVAILABLE_COLOR, SOLD_COLOR, CHECKED_COLOR};
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(h * 0.3f);
        float slot = width / 4;
        for (int i = 0; i < 3; i++) {
            float x = left + slot * i + slot / 4;
            RectF r = new RectF(x, top + (h - box) / 2, x + box, top + (h + box) / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(BORDER_COLOR);
            canvas.drawRect(r, paint);
            canvas.drawText(labels[i], x + box + textPaint.getTextSize(), top + h / 2 + textPaint.getTextSize() / 3, textPaint);
        }
        String current = null;
        if (!selects.isEmpty() && seatChecker != null && column > 0) {
            int id = selects.get(selects.size() - 1);
            String[] text = seatChecker.checkedSeatTxt(id / column, id % column);
            current = text == null || text.length == 0 ? null : text[0];
        } else if (savedSeatRow > 0 && savedSeatNumber > 0) {
            current = savedSeatRow + "排" + savedSeatNumber + "座";
        }
        if (current != null) {
            canvas.drawText(current, left + slot * 3.5f, top + h / 2 + textPaint.getTextSize() / 3, textPaint);
        }
    }

    /**
     * Unlike the SeatTable library, whose seat map can be zoomed and dragged, this stub has no
     * zoom or scroll: an ACTION_UP is mapped straight onto the cell grid laid out by the last
     * onDraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || cellSize <= 0 || seatChecker == null) {
            return super.onTouchEvent(event);
        }
        int c = (int) Math.floor((event.getX() - gridLeft) / cellSize);
        int r = (int) Math.floor((event.getY() - gridTop) / cellSize);
        if (r >= 0 && r < row && c >= 0 && c < column) {
            clickSeat(r, c);
        }
        return true;
    }

    private void clickSeat(int r, int c) {
        if (!checkable || !seatChecker.isValidSeat(r, c) || seatChecker.isSold(r, c)) {
            return;
        }
        Integer id = r * column + c;
        if (selects.contains(id)) {
            selects.remove(id);
            seatChecker.unCheck(r, c);
        } else {
            if (selects.size() >= maxSelected) {
                Toast.makeText(getContext(), "最多只能选择" + maxSelected + "个", Toast.LENGTH_SHORT).show();
                return;
            }
            selects.add(id);
            seatChecker.checked(r, c);
        }
        invalidate();
    }
}
