/*
 * A wheel of PickerItem rows that shows each item's pickerText and passes every wheel selection on
 * to an OnPickedListener, tagged with the stored request code. The view acts as its own wheel
 * selection listener once a picked listener is set.
 */
package com.lansarix.pickerview.picker.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lansarix.pickerview.picker.common.model.PickerItem;
import com.lansarix.pickerview.single.adapter.WheelAdapter;
import com.lansarix.pickerview.single.view.WheelView;

import java.util.List;

/**
 * 类名：PickerView
 * 功能：显示 PickerItem 文字的转盘，选中时带请求码回调 OnPickedListener
 */
public class PickerView extends WheelView<PickerItem> implements WheelView.OnWheelItemSelectedListener<PickerItem> {

    private OnPickedListener pickedListener;

    private int requestCode;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWheelAdapter(new PickerItemAdapter());
        // Five visible rows give two rows of padding above and below the centered selected row.
        setWheelSize(5);
        setWheelClickable(true);
    }

    public void setData(List<PickerItem> items) {
        setWheelData(items);
    }

    public void setSelected(int index) {
        // Takes a data index; an index out of range clears the selection and sends no callback.
        selectIndex(index);
    }

    public void setOnPickedListener(OnPickedListener listener) {
        this.pickedListener = listener;
        // Registering makes the wheel report its current selection at once, so the listener fires
        // right away if an item is already selected; set the request code first if that first
        // callback needs it.
        setOnWheelItemSelectedListener(this);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public void onItemSelected(int position, PickerItem item) {
        if (pickedListener != null) {
            pickedListener.onPicked(requestCode, item);
        }
    }

    /** 每行显示 pickerText */
    static class PickerItemAdapter extends WheelAdapter<PickerItem> {
        @Override
        protected String textOf(PickerItem item) {
            return item.pickerText;
        }
    }
}
