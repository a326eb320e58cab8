/*
 * Makes the library's rounded image view available under this package name. Both constructors only
 * pass their arguments to it.
 */
package net.ralrivel.project.megrez.widget.image;

import android.content.Context;
import android.util.AttributeSet;

/** {@link net.ralrivel.project.megrezlib.widget.RoundedImageView} under this package. */
public class RoundedImageView extends net.ralrivel.project.megrezlib.widget.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
