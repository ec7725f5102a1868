/*
 * Holds one office component's icon resource and its label. The label is looked up once at
 * construction through the application context, so later locale changes do not alter it.
 */
package com.telberel.rhythmschoolstudent.client.office.model;

import com.telberel.rhythmschoolstudent.client.common.base.App;

/**
 * 电子办公-办公组件实体类
 */

public class ComponentItem {
    private int iconResId;
    private String label;

    public ComponentItem(int iconResId, int labelResId) {
        this.iconResId = iconResId;
        this.label = App.getAppContext().getString(labelResId);
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLabel() {
        return label;
    }
}
