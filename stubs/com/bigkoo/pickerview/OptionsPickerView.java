// Stand-in for Android-PickerView 3.x (not served on Maven Central): a dialog with one list of options (IPickerViewData text, else toString); 确定 reports the chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        /** options2 and options3 are 0: only the first column is used here. */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final int selectOption1;
    private NumberPicker column1;
    private List<T> items;

    public OptionsPickerView(Builder builder) {
        super(builder.context, builder.title);
        this.optionsSelectListener = builder.optionsSelectListener;
        this.selectOption1 = builder.option1;
    }

    public void setPicker(List<T> optionsItems) {
        this.items = optionsItems;
        String[] texts = new String[optionsItems == null ? 0 : optionsItems.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = optionsItems.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        if (column1 == null) {
            column1 = addColumn(texts, selectOption1);
        } else {
            setColumnTexts(column1, texts, selectOption1);
        }
    }

    @Override
    protected void returnData() {
        if (optionsSelectListener == null || column1 == null || items == null || items.isEmpty()) {
            return;
        }
        // The view passed is always null here, whereas Android-PickerView passes the view given to
        // show(View); linked second and third option lists are not supported.
        optionsSelectListener.onOptionsSelect(column1.getValue(), 0, 0, null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String title = "";
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** The option selected when the picker opens. */
        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
