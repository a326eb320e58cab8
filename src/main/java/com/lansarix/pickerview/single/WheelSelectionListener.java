/*
 * Copies each wheel selection, as a data index and an item, straight into the popup's
 * selectedIndex and selectedItem fields, so the popup always holds the latest choice.
 */
package com.lansarix.pickerview.single;

import com.lansarix.pickerview.single.view.WheelView;

/**
 * 类名：WheelSelectionListener
 * 功能：转盘选中项变化时记到弹窗里，确定时回调
 */
class WheelSelectionListener<T> implements WheelView.OnWheelItemSelectedListener<T> {

    private final WheelPickerPopWindow<T> popup;

    WheelSelectionListener(WheelPickerPopWindow<T> popup) {
        this.popup = popup;
    }

    @Override
    public void onItemSelected(int position, T item) {
        popup.selectedIndex = position;
        popup.selectedItem = item;
    }
}
