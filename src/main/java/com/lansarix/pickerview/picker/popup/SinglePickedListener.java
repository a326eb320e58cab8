/*
 * Callback giving the code and text of a confirmed single choice.
 */
package com.lansarix.pickerview.picker.popup;

/**
 * 类名：SinglePickedListener
 * 功能：单选弹窗确定时回调选中项的编码和文字
 */
public interface SinglePickedListener {
    void onSelected(String code, String text);
}
