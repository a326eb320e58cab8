/*
 * Applies a loaded avatar drawable to its ImageView only when the drawable is non-null and the
 * loaded path equals the view's tag, so a late result for another path is dropped.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.megrezlib.widget.ImageLoadCallback;

class AvatarLoadCallback implements ImageLoadCallback {

    final ReplyHandler handler;
    AvatarLoadCallback(ReplyHandler handler){this.handler = handler;}

    @Override
    public void onImageLoaded(Drawable drawable, String s, ImageView imageView) {
        if (drawable != null && s.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
