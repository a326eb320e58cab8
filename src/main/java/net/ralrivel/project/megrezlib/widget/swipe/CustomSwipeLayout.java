package net.ralrivel.project.megrezlib.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

/** A {@link SwipeLayout} whose swiping is turned on or off by a mode number. */
public class CustomSwipeLayout extends SwipeLayout {

    /** Mode 0: the row does not swipe. */
    public static final int MODE_NONE = 0;

    public CustomSwipeLayout(Context context) {
        super(context);
    }

    public CustomSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Any mode but {@link #MODE_NONE} lets the row swipe open from its right edge. */
    public void setSwipeMode(int mode) {
        setSwipeEnabled(mode != MODE_NONE);
    }
}
