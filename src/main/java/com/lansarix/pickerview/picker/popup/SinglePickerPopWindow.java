/*
 * Shows a full-screen popup whose bottom container holds one picker list of coded items, and
 * reports the confirmed item's code and text to a SinglePickedListener. The constructor stores the
 * button texts, the wanted code and the items, then initView inflates the layout, fills the picker
 * through selectItem and wires the clicks. While the user scrolls, onPicked keeps selectedId and
 * selectedText up to date. The confirm button passes that pair to the listener. Confirm, cancel
 * and a tap on the backdrop all call slideOut. slideIn must be called to put the window on screen.
 */
package com.lansarix.pickerview.picker.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lansarix.pickerview.picker.popup.model.CodedPickerItem;
import com.lansarix.pickerview.picker.common.model.PickerItem;
import com.lansarix.pickerview.picker.common.view.OnPickedListener;
import com.lansarix.pickerview.picker.common.view.PickerView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;

public class SinglePickerPopWindow extends PopupWindow implements OnClickListener,
		OnPickedListener {
	
	/**
	 * 页面内容
	 */
	private View contentView; 
	/**
	 * 组件容器
	 */
	private View container;
	/**
	 * 取消按钮
	 */
	private Button cancelButton; 
	/**
	 * 确定按钮
	 */
	private Button confirmButton;

	private PickerView pickerView;

	private Context context;

	/**
	 * May be null; confirm then only closes the popup.
	 */
	private SinglePickedListener listener;

	private String cancelText;

	private String confirmText;
	
	/**
	 * False until selectItem first runs, so that first call always fills the picker even if the
	 * code has not changed.
	 */
	private boolean dataLoaded = false;

	/**
	 * Holds the code of the current choice: the matched code, the first row's code when nothing
	 * matched, or the code last reported by the picker.
	 */
	private String selectedId;
	
	private String selectedText;

	/**
	 * Kept as passed in; null is treated as empty by itemCount, and null entries are skipped when
	 * the rows are built.
	 */
	private List<CodedPickerItem> items = null;

	/** 
	 * 单选控件
	 * @param context	应用上下文
	 * @param cancel	左边按钮
	 * @param confirm	右边按钮
	 * @param selectedId	默认选中项的编码
	 * @param items	动态列表的元素
	 * @param listener 	监听对象
	 */
	public SinglePickerPopWindow(Context context, String cancel, String confirm, String selectedId, List<CodedPickerItem> items, SinglePickedListener listener) {
		this.context = context;
		this.cancelText = cancel;
		this.confirmText = confirm;
		this.listener = listener;
		this.selectedId = selectedId;
		this.items = items;
		// initView reads every field assigned above, so it has to run last.
		initView();
	}

	/** 填充列表并选中指定编码的元素，未找到时选中第一个
	 */
	private void selectItem(String selectedId) {
		// After the first load, the list is rebuilt only when a different code is asked for.
		if(!dataLoaded || !this.selectedId.equals(selectedId)) {
			int selectedIndex = -1;
			int itemCount = itemCount();
			List<PickerItem> items = new ArrayList<PickerItem>();
			CodedPickerItem codedPickerItem;
			for (int i=0; i<itemCount; i++) {
				codedPickerItem = this.items.get(i);
				if(codedPickerItem == null){
					continue;
				}
				// For example, with entries [a, null, b] and b matching, b becomes row 1, not 2.
				items.add(codedPickerItem);
				// Matching continues to the end, so if two entries share the code, the later one
				// wins.
				if(codedPickerItem.code.equals(selectedId)){
					// The index counts rows of the picker's list, where null entries are left out.
					selectedIndex = items.size() - 1;
					this.selectedId = codedPickerItem.code;
					this.selectedText = codedPickerItem.pickerText;
				}
			}
			
			// With no match, the first row is shown as selected, and its code and text are the choice.
			if(selectedIndex==-1) {
				// When every entry was null or the list was empty, the previous code and text
				// stay, yet row 0 is still passed to setSelected.
				codedPickerItem = items.isEmpty() ? null : (CodedPickerItem) items.get(0);
				if(codedPickerItem != null){
					this.selectedId = codedPickerItem.code;
					this.selectedText = codedPickerItem.pickerText;
				}
				selectedIndex = 0;
			}
			// Data goes in before the selection, so the index refers to the new rows.
			pickerView.setData(items);
			pickerView.setSelected(selectedIndex);
		}
		dataLoaded = true;
	}
	
	/**
	 * 初始化页面
	 */
	@SuppressLint("InflateParams") 
	private void initView() {
		// Inflating with a null parent ignores the root's layout params from XML, which is what
		// the lint suppression covers.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_single_picker, null);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
		pickerView = (PickerView) contentView.findViewById(R.id.picker_single);
		container = contentView.findViewById(R.id.container_picker);
		
		// A null or empty text keeps the button label defined in the layout.
		if (cancelText != null && !"".equals(cancelText)) {
			cancelButton.setText(cancelText);
		}
		
		if (confirmText != null && !"".equals(confirmText)) {
			confirmButton.setText(confirmText);
		}
		
		// selectItem uses pickerView, so it must follow the view lookups above.
		selectItem(selectedId);
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Clicks on the full-screen content view itself, outside its children, count as a dismiss.
		contentView.setOnClickListener(this);
		
		pickerView.setOnPickedListener(this);
		// The code 1 is the case onPicked handles; changing one requires changing the other.
		pickerView.setRequestCode(1);
	
		this.setTouchable(true);
		this.setFocusable(true);
		// A focusable PopupWindow needs a background drawable to be closed with the back key.
		this.setBackgroundDrawable(new BitmapDrawable()); 
		this.setAnimationStyle(R.style.FadeInPopWin);
		this.setContentView(contentView);
		// The window covers the whole screen, and only the container is animated in and out.
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
	}

	
	private int itemCount() {
		return items == null ? 0 : items.size();
	}

	
	/**
	 * 下滑消失动画
	 */
	public void slideOut() {
		// Y moves from 0 to 1.0 of the container's own height, so it slides fully down out of
		// place while X stays fixed.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
		translateAnimation.setDuration(400);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		// The window is not dismissed here; SinglePickerDismissListener gets the animation's
		// callbacks.
		translateAnimation.setAnimationListener(new SinglePickerDismissListener(this));
		container.startAnimation(translateAnimation);
	}
	
	
	@Override
	public void onPicked(int requestCode, PickerItem item) {
		switch (requestCode) {
		
			case 1:
				// The cast holds because selectItem only feeds CodedPickerItem entries to the
				// picker.
				CodedPickerItem codedPickerItem = (CodedPickerItem) item;
				this.selectedId = codedPickerItem.code;
				this.selectedText = codedPickerItem.pickerText;
			// Case 1 falls through to default, which only breaks.
			default: break;
		}
	}


	/**
	 * 上滑出现动画
	 * @param activity
	 */
	public void slideIn(Activity activity){
		// Without an activity there is no decor view to anchor to, so nothing is shown.
		if(activity == null){
			return;
		}
		// Starts one container height below its place (1.0) and moves up to 0.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
		// The window is shown first, then the animation runs on its container.
		this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		translateAnimation.setDuration(400);
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		container.startAnimation(translateAnimation);
	}

	@Override
	public void onClick(View v) {
		// Backdrop and cancel close without telling the listener.
		if(v == contentView || v == cancelButton) {
			slideOut();
		}
		else if(v == confirmButton) {
			if(listener != null) {
				// Sends the values last set by selectItem or onPicked.
				listener.onSelected(selectedId,selectedText);
			}
			slideOut();
		}
	}

	
}
