/*
 * Callback that receives the picker's request code together with the item just selected.
 */
package com.lansarix.pickerview.picker.common.view;

import com.lansarix.pickerview.picker.common.model.PickerItem;

/**
 * 类名：OnPickedListener
 * 功能：选择器选中一项时回调，requestCode 为选择器的请求码
 */
public interface OnPickedListener {
    void onPicked(int requestCode, PickerItem item);
}
