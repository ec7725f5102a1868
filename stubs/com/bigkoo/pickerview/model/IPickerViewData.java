// Stand-in for Android-PickerView 3.x (not served on Maven Central): an option item that gives the text shown for it in a picker list.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
