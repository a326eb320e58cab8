/*
 * Three colors for a wheel: background, ordinary row text and selected row text.
 */
package com.lansarix.pickerview.single.view;

import android.graphics.Color;

/**
 * 类名：WheelStyle
 * 功能：转盘的颜色：背景、普通文字、选中文字
 */
public class WheelStyle {

    public int backgroundColor = Color.WHITE;

    public int textColor = Color.GRAY;

    public int selectedTextColor = Color.BLACK;
}
