/*
 * Holds the display text of one picker row, read by the picker's wheel adapter.
 */
package com.lansarix.pickerview.picker.common.model;

/**
 * 类名：PickerItem
 * 功能：选择器的一项，pickerText 为显示的文字
 */
public class PickerItem {

    public String pickerText;

    public PickerItem() {
    }

    public PickerItem(String pickerText) {
        this.pickerText = pickerText;
    }
}
