/*
 * Image-load callback for comment avatars. Only a non-null drawable is set, so after a failed load
 * the view keeps its current image. The URL is not compared with the view, so the result lands on
 * whatever row the view shows when the load finishes.
 */
package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.megrezlib.widget.ImageLoadListener;

/**
 * Shows a commenter's loaded avatar; a failed load keeps the default avatar.
 */
class CommentAvatarCallback implements ImageLoadListener {
    final CommentAdapter adapter;

    CommentAvatarCallback(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
