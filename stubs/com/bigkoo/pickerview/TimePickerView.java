// Stand-in for Android-PickerView 3.x (not served on Maven Central): a dialog with year / month / day / hour / minute / second columns (those setType shows); 确定 reports the date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Builder builder) {
        super(builder.context, builder.title);
        this.timeSelectListener = builder.timeSelectListener;
        date.set(Calendar.MILLISECOND, 0);
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(builder.context);
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            // Month to second wrap around here, while Android-PickerView's wheels loop only when
            // the builder's setCyclic asks for it.
            picker.setWrapSelectorWheel(i > 0);
            picker.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            columns.addView(picker, new android.widget.LinearLayout.LayoutParams(0,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = picker;
        }
        pickers[0].setOnValueChangedListener(dayRange);
        pickers[1].setOnValueChangedListener(dayRange);
        setDate(date);
    }

    /** The date shown when the picker opens. */
    public void setDate(Calendar calendar) {
        pickers[0].setValue(calendar.get(Calendar.YEAR));
        pickers[1].setValue(calendar.get(Calendar.MONTH) + 1);
        updateDayRange();
        pickers[2].setValue(calendar.get(Calendar.DAY_OF_MONTH));
        pickers[3].setValue(calendar.get(Calendar.HOUR_OF_DAY));
        pickers[4].setValue(calendar.get(Calendar.MINUTE));
        pickers[5].setValue(calendar.get(Calendar.SECOND));
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData() {
        if (timeSelectListener == null) {
            return;
        }
        Calendar selected = Calendar.getInstance();
        selected.clear();
        selected.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        // The view passed is null here, whereas Android-PickerView passes the view given to
        // show(View).
        timeSelectListener.onTimeSelect(selected.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private String title = "";
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown (six flags). */
        public Builder setType(boolean[] type) {
            if (type.length != 6) {
                throw new IllegalArgumentException("type[] length is not 6");
            }
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
