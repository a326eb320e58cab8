package net.ralrivel.project.megrez.function.choosepeople.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadCallback;

/**
 * Shows a loaded avatar only if it is not null and the view's tag still equals the requested URL.
 * If the tag still matches but the drawable is null, the view gets the default avatar.
 */
class AvatarLoadCallback implements ImageLoadCallback {
    final PeopleMemberAdapter adapter;

    AvatarLoadCallback(PeopleMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
        if (drawable != null && url.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        } else if (url.equals(imageView.getTag())) {
            imageView.setImageResource(R.mipmap.default_avatar);
        }
    }
}
