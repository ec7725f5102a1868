package com.telberel.rhythmschoolstudent.client.mine.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One row of the gender picker: the sex code sent to the server (1 男, 2 女) and the name shown.
 */
public class GenderItem implements IPickerViewData {

    private int type;

    private String name;

    public GenderItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
