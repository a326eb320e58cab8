/*
 * A picker item that carries a code next to its display text, so a selection can report both
 * values.
 */
package com.lansarix.pickerview.picker.popup.model;

import com.lansarix.pickerview.picker.common.model.PickerItem;

/**
 * 类名：CodedPickerItem
 * 功能：带编码的选择项
 */
public class CodedPickerItem extends PickerItem {

    public String code;

    public CodedPickerItem() {
    }

    public CodedPickerItem(String code, String pickerText) {
        super(pickerText);
        this.code = code;
    }
}
