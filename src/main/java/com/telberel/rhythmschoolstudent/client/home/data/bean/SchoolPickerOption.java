/*
 * Adapts a School for the picker view library by using the school's name as each option's text.
 */
package com.telberel.rhythmschoolstudent.client.home.data.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.telberel.server_api.domain.School;

public class SchoolPickerOption extends School implements IPickerViewData {
    @Override
    public String getPickerViewText() {
        return this.getName();
    }
}
