/*
 * Row adapter for the wheel list. It maps adapter rows to data items, builds one centered
 * single-line TextView per row, and draws the selected row in a different color. With looping on,
 * the row count is multiplied by LOOP_TIMES and row n shows item n % size, so the list seems
 * endless. positionOf and dataIndex convert between data indexes and rows. Every setter except
 * setItemHeight calls notifyDataSetChanged to redraw.
 */
package com.lansarix.pickerview.single.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansarix.pickerview.single.view.WheelStyle;

import java.util.List;

/**
 * 类名：WheelAdapter
 * 功能：转盘的行适配器，每行一个居中的文字；选中行用选中文字颜色。
 * 循环时行数是数据的 LOOP_TIMES 倍，第 n 行显示第 n % size 项。
 * 子类可覆写 textOf 决定一项显示的文字。
 */
public class WheelAdapter<T> extends BaseAdapter {

    public static final int LOOP_TIMES = 1000;

    private List<T> data;

    private boolean loop;

    private WheelStyle style = new WheelStyle();

    /**
     * The adapter row drawn in the selected color; -1 means none.
     */
    private int selectedPosition = -1;

    /**
     * Row height in pixels, read only when a new row view is created, so set it before the first
     * getView.
     */
    private int itemHeight;

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyDataSetChanged();
    }

    public void setStyle(WheelStyle style) {
        this.style = style;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /** 数据项个数 */
    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    /** 行号对应的数据下标 */
    public int dataIndex(int position) {
        // Example: with 7 items, row 3503 maps to 3503 % 7 = 3; with no data the result is -1.
        return getDataSize() == 0 ? -1 : position % getDataSize();
    }

    /** 数据下标对应的行号：循环时取中间一轮，上下都能滚 */
    public int positionOf(int dataIndex) {
        // Example: 7 items with looping gives 7 * 500 + 2 = 3502 for index 2, in the middle round,
        // leaving 500 rounds above and 499 below.
        return loop ? getDataSize() * (LOOP_TIMES / 2) + dataIndex : dataIndex;
    }

    @Override
    public int getCount() {
        return loop ? getDataSize() * LOOP_TIMES : getDataSize();
    }

    @Override
    public T getItem(int position) {
        return data.get(dataIndex(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 一项显示的文字 */
    protected String textOf(T item) {
        return String.valueOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            Context context = parent.getContext();
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setSingleLine(true);
            // A recycled view keeps these first layout params, so a later height change does not
            // resize it.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        textView.setText(textOf(getItem(position)));
        // The color is set again on every bind because views are reused across rows.
        textView.setTextColor(position == selectedPosition ? style.selectedTextColor : style.textColor);
        return textView;
    }
}
