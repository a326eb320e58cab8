/*
 * A ViewPager subclass whose two constructors pass their context and attributes straight to
 * ViewPager, overriding nothing, so it pages as ViewPager does.
 */
package net.ralrivel.project.megrezlib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The ViewPager of the picture preview screens. */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
