/*
 * Lets a School entry appear in the options picker, with the school's name as each option's text.
 */
package com.telberel.rhythmschoolstudent.client.office.model;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.telberel.server_api.domain.School;

/**
 * 院系/专业/班级选择的Model类
 */

public class SchoolPickerItem extends School implements IPickerViewData {
    @Override
    public String getPickerViewText() {
        return getName();
    }

}
