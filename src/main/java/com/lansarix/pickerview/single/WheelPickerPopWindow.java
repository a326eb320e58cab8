/*
 * Shows a full-screen popup with a looping wheel of generic items and reports the confirmed index
 * and item to a WheelPickedListener. The constructor stores the texts, data, adapter and listener,
 * then initView configures the wheel, its style, the button labels and the click handlers. It also
 * registers a WheelSelectionListener, which sits in this same package and can write the
 * package-access fields selectedIndex and selectedItem. Confirm passes those fields on. Confirm,
 * cancel and a tap on the backdrop all call slideOut. slideIn must be called to put the window on
 * screen.
 */
package com.lansarix.pickerview.single;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.lansarix.pickerview.single.adapter.WheelAdapter;
import com.lansarix.pickerview.single.view.WheelStyle;
import com.lansarix.pickerview.single.view.WheelView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;

/**
 * 类名：WheelPickerPopWindow
 * 功能：泛型单选弹窗
 */
public class WheelPickerPopWindow<T> extends PopupWindow implements OnClickListener {
    
    /**
     * 页面内容
     */
    private View contentView; 

    /**
     * 取消按钮
     */
    private Button cancelButton; 

    /**
     * 确定按钮
     */
    private Button confirmButton;
    
    /**
     * 转盘View
     */
    private WheelView wheelView;
    
    /**
     * 已选中下标
     */
    int selectedIndex;
    
    /**
     * 已选中项
     */
    T selectedItem;

    /**
     * 标准容器
     */
    private View container;
    
    /**
     * 上下文对象
     */
	private Context context;
	
	/**
     * 转盘适配器
     */
	private WheelAdapter<T> adapter;
	
	/**
	 * 回调监听
	 */
	private WheelPickedListener listener;
	
	/**
	 * 取消按钮文案
	 */
	private String cancelText;
	
	/**
	 * 确定按钮文案
	 */
	private String confirmText;

	/**
	 * 列表数据源
	 */
	private List<T> items;
	

	/**
	 * WheelPickerPopWindow构造方法
	 * @param context			组件上下文
	 * @param cancelText		取消按钮文字
	 * @param confirmText		确定按钮文字
	 * @param items				数据
	 * @param adapter			数据适配器
	 * @param listener			事件监听
	 */
	public WheelPickerPopWindow(Context context, String cancelText, String confirmText, List<T> items, WheelAdapter<T> adapter, WheelPickedListener listener) {
		// initView reads all of these fields, so they are assigned before it runs.
		this.context = context;
		this.cancelText = cancelText;
		this.confirmText = confirmText;
		this.items = items;
		this.adapter = adapter;
		this.listener = listener;
		initView();
	}

	
	private void initView() {
    	// A null parent means the root's layout params from XML are ignored.
    	contentView = LayoutInflater.from(context).inflate(R.layout.layout_wheel, null);
    	cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
    	confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
    	wheelView = (WheelView) contentView.findViewById(R.id.wheel_view);
        // The adapter is handed in unchanged and turns each item of type T into its wheel row.
        wheelView.setWheelAdapter(adapter);
        // Five rows of the wheel are visible at once.
        wheelView.setWheelSize(5);
        wheelView.setWheelData(items);
        wheelView.setSkin(WheelView.Skin.None);
        // Looping lets scrolling past the last item continue at the first.
        wheelView.setLoop(true);
        wheelView.setWheelClickable(true);
        
        // White background, dark gray for ordinary rows, black for the selected one.
        WheelStyle style = new WheelStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.DKGRAY;
        style.selectedTextColor = Color.BLACK;
        wheelView.setStyle(style);
        
	    // The container is the only view that slideIn and slideOut move.
	    container = contentView.findViewById(R.id.container_picker);
		
		// A null or empty text keeps the layout's own label.
		if (cancelText != null && !"".equals(cancelText)) {
			cancelButton.setText(cancelText);
		}
		
		if (confirmText != null && !"".equals(confirmText)) {
			confirmButton.setText(confirmText);
		}

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Clicks on the full-screen content view itself, outside its children, act like cancel.
		contentView.setOnClickListener(this);
		
		// 列表项选中监听
		wheelView.setOnWheelItemSelectedListener(new WheelSelectionListener(this));
		
		this.setTouchable(true);
		this.setFocusable(true);
		// A focusable PopupWindow needs a background drawable to be closed with the back key.
		this.setBackgroundDrawable(new BitmapDrawable()); 
		this.setAnimationStyle(R.style.FadeInPopWin);
		this.setContentView(contentView);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
	}

	
	/**
	 * 下滑消失动画
	 */
	public void slideOut() {
		// Moves the container from its place (0) down by its full height (1.0) over 400 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
		translateAnimation.setDuration(400);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		// The window is not dismissed here; WheelPickerDismissListener gets the animation's
		// callbacks.
		translateAnimation.setAnimationListener(new WheelPickerDismissListener(this));
		container.startAnimation(translateAnimation);
	}

	
	/**
	 * 上滑出现动画
	 * 
	 * @param activity
	 */
	public void slideIn(Activity activity) {
		// With no activity there is no decor view to anchor to, so nothing is shown.
		if (activity == null) {
			return;
		}
		// Starts one container height below (1.0) and rises to its place (0).
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
		// The window is shown first, then its container is animated.
		this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		translateAnimation.setDuration(400);
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		container.startAnimation(translateAnimation);
	}


	@Override
	public void onClick(View v) {
		// Backdrop and cancel close without calling the listener.
		if(v == contentView || v == cancelButton) {
			slideOut();
		}
		else if(v == confirmButton) {
			if(listener != null) {
				// WheelSelectionListener writes these two fields on each selection of the wheel,
				// the first one as soon as it is registered.
				listener.onPicked(selectedIndex, selectedItem);
			}
			slideOut();
		}
	}

	
}
