/*
 * Animation listener that calls dismiss on the wheel picker popup it was built with when the
 * animation ends; start and repeat events do nothing.
 */
package com.lansarix.pickerview.single;

import android.view.animation.Animation;

/**
 * 类名：WheelPickerDismissListener
 * 功能：下滑动画结束后关闭转盘弹窗
 */
class WheelPickerDismissListener implements Animation.AnimationListener {

    private final WheelPickerPopWindow<?> popup;

    WheelPickerDismissListener(WheelPickerPopWindow<?> popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
