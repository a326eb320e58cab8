/*
 * Image-load callback for reply avatars. A null drawable changes nothing, so the view keeps its
 * current image. The URL argument is not checked against the view before the drawable is set.
 */
package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.megrezlib.widget.ImageLoadListener;

/**
 * Shows a replier's loaded avatar; a failed load keeps the default avatar.
 */
class ReplyAvatarCallback implements ImageLoadListener {
    final ReplyRecyclerAdapter adapter;

    ReplyAvatarCallback(ReplyRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
