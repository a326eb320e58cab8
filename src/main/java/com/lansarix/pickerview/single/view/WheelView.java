/*
 * A ListView used as a wheel. Padding of wheelSize/2 rows above and below puts the selected row in
 * the middle, and onMeasure fixes the height to exactly wheelSize rows. The selection is kept as
 * an adapter row in selectedPosition and copied to the WheelAdapter for coloring. Each new
 * selection, whether from selectIndex, a stop after scrolling or a tap when clickable, goes
 * through selectPosition, which scrolls to the row and reports the data index and item to the
 * listener.
 */
package com.lansarix.pickerview.single.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansarix.pickerview.single.adapter.WheelAdapter;

import java.util.List;

/**
 * 类名：WheelView
 * 功能：转盘单选。一次显示 wheelSize 行，中间一行是选中项；滚动停下时停在中间的那一项被选中，
 * 可点击时点一行也选中它。每次选中都通知 OnWheelItemSelectedListener（数据下标和数据项）。
 */
public class WheelView<T> extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /** 皮肤：None 为无分隔线的平铺样式 */
    public enum Skin {
        None
    }

    /** 选中项监听 */
    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private WheelAdapter<T> wheelAdapter;

    private int wheelSize = 3;

    private boolean loop;

    private boolean wheelClickable;

    private int itemHeight;

    /** 选中行（适配器行号，循环时不是数据下标） */
    private int selectedPosition = -1;

    private OnWheelItemSelectedListener<T> selectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp per row converted to pixels; at density 2.0 a row is 80 px.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setOnScrollListener(this);
        setOnItemClickListener(this);
        // A default adapter exists from construction, so the setters that use wheelAdapter work
        // before any other adapter is set.
        setWheelAdapter(new WheelAdapter<T>());
    }

    public void setWheelAdapter(WheelAdapter<T> adapter) {
        this.wheelAdapter = adapter;
        // Passes the current row height and loop flag so that a replacement adapter matches the
        // view.
        adapter.setItemHeight(itemHeight);
        adapter.setLoop(loop);
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        wheelAdapter.setData(data);
        // New data always starts on the first item, which notifies the listener when the list is
        // not empty.
        selectIndex(0);
    }

    /** 显示的行数，选中项在正中 */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        // Example: size 5 with 80 px rows gives 160 px of padding at the top and bottom, so a row
        // at the top of the content sits in the middle of the 400 px view.
        int padding = itemHeight * (wheelSize / 2);
        setPadding(0, padding, 0, padding);
        requestLayout();
    }

    /** None: rows without divider lines */
    public void setSkin(Skin skin) {
        setDivider(null);
    }

    public void setLoop(boolean loop) {
        // The data index is read before the flag changes, because the same item has a different
        // row number in each mode.
        int index = getSelectedIndex();
        this.loop = loop;
        wheelAdapter.setLoop(loop);
        // With no previous selection, the first item is selected.
        selectIndex(Math.max(index, 0));
    }

    public void setWheelClickable(boolean wheelClickable) {
        this.wheelClickable = wheelClickable;
    }

    public void setStyle(WheelStyle style) {
        setBackgroundColor(style.backgroundColor);
        wheelAdapter.setStyle(style);
    }

    /** 设置监听；已有选中项时立即通知一次，确定时即使没滚动也能拿到当前项 */
    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.selectedListener = listener;
        notifySelected();
    }

    /** 选中第 index 项（数据下标）并滚到正中 */
    public void selectIndex(int index) {
        // This also covers an empty list, since size 0 puts every index out of range; the
        // selection is cleared without notifying.
        if (index < 0 || index >= wheelAdapter.getDataSize()) {
            selectedPosition = -1;
            wheelAdapter.setSelectedPosition(-1);
            return;
        }
        selectPosition(wheelAdapter.positionOf(index));
    }

    /** 选中项的数据下标，无选中为 -1 */
    public int getSelectedIndex() {
        // Example: with looping and 7 items, selected row 3502 gives index 2.
        return selectedPosition < 0 ? -1 : wheelAdapter.dataIndex(selectedPosition);
    }

    private void selectPosition(int position) {
        selectedPosition = position;
        wheelAdapter.setSelectedPosition(position);
        // setSelection puts the row at the top of the content area, just below the top padding,
        // which is the middle slot of the wheel.
        setSelection(position);
        notifySelected();
    }

    private void notifySelected() {
        if (selectedListener != null && selectedPosition >= 0) {
            // Reports the data index, not the adapter row, so listeners never see looping row
            // numbers.
            selectedListener.onItemSelected(wheelAdapter.dataIndex(selectedPosition), wheelAdapter.getItem(selectedPosition));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to wheelSize rows whatever the parent's spec is; for example, 5
        // rows of 80 px give 400 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停下时，正中那一行成为选中项并对齐
        if (scrollState == SCROLL_STATE_IDLE) {
            // The row under the view's center is the one in the middle slot.
            int position = pointToPosition(getWidth() / 2, getHeight() / 2);
            if (position != INVALID_POSITION && position != selectedPosition) {
                selectPosition(position);
            } else if (position != INVALID_POSITION) {
                // If it is the same row as before, it is only realigned, with no second callback.
                setSelection(position);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored unless the wheel is clickable; a tapped row is selected and scrolled to
        // the middle.
        if (wheelClickable) {
            selectPosition(position);
        }
    }
}
