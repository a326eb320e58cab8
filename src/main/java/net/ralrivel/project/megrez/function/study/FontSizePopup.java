/*
 * Drop-down popup that lists font sizes; choosing one reports that size through a
 * SizeChangeListener and closes the popup. The constructor inflates the layout, sets wrap-content
 * size, focus and outside touch, and fills the list from the given sizes array. toggle shows the
 * popup under an anchor view or hides it if it is already showing.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.function.study.adapter.FontSizeAdapter;

public class FontSizePopup extends PopupWindow {
    private View popupView;
    private Context context;
    /**
     * FontSizeItemListener reads this array by the tapped row's position, so its order matches the
     * rows the adapter shows.
     */
    float[] sizes;
    private ListView sizeList;
    private FontSizeAdapter sizeAdapter;
    /**
     * The listener is read at selection time, so it may be set after construction. While it is
     * null, a selection only closes the popup.
     */
    SizeChangeListener listener;
    public FontSizePopup(Activity activity, float[] sizes) {
        this.context = activity;
        this.sizes=sizes;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.font_size_popupwindow, null);
        sizeList = (ListView) popupView.findViewById(R.id.listview);

        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0);//点击弹出的popupwindow没有背景色
        setBackgroundDrawable(dw);

        initSizeList();
    }
    private void initSizeList() {

        // A null or empty array leaves the list without an adapter, so the popup opens with no
        // rows.
        if (sizes!=null && sizes.length!=0) {
            sizeAdapter = new FontSizeAdapter(context,sizes);
            sizeAdapter.setSelectListener(new FontSizeItemListener(this));
            sizeList.setAdapter(sizeAdapter);
        }
    }

    /**
     * 设置PopupWindow的显示或隐藏
     */
    public void toggle(View clickAnchor) {
        if (!this.isShowing()) {
            // Offsets 0 and 0 place the popup directly below the anchor's bottom-left corner.
            showAsDropDown(clickAnchor, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void setSizeListener(SizeChangeListener listener) {
        this.listener = listener;
    }
}
