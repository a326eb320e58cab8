/*
 * Animation listener that calls dismiss on the single picker popup it was built with once the
 * animation it is attached to ends; start and repeat events are ignored.
 */
package com.lansarix.pickerview.picker.popup;

import android.view.animation.Animation;

/**
 * 类名：SinglePickerDismissListener
 * 功能：下滑动画结束后关闭单选弹窗
 */
class SinglePickerDismissListener implements Animation.AnimationListener {

    private final SinglePickerPopWindow popup;

    SinglePickerDismissListener(SinglePickerPopWindow popup) {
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
