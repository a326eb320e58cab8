package net.ralrivel.project.megrez.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button of the shared header. The right-hand header buttons are given either a text or an
 * image, so this one takes both; an image replaces the text.
 */
public class HeaderButton extends Button {
    public HeaderButton(Context context) {
        super(context);
    }

    public HeaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResource(int resId) {
        setText(null);
        setBackgroundResource(resId);
    }
}
