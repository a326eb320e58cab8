/*
 * Callback with the data index and item chosen in a wheel popup.
 */
package com.lansarix.pickerview.single;

/**
 * 类名：WheelPickedListener
 * 功能：转盘弹窗确定时回调选中项的下标和数据
 */
public interface WheelPickedListener<T> {
    void onPicked(int index, T item);
}
