package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.megrezlib.widget.ImageLoadListener;

/**
 * Shows a loaded submitted-attachment picture. The cell's tag holds its position, not the URL, so
 * a loaded drawable is shown as it comes; a failed load keeps the placeholder.
 */
class AccessoryImageLoadCallback implements ImageLoadListener {
    final AccessoryAdapter adapter;

    AccessoryImageLoadCallback(AccessoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
        if (drawable != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(drawable);
        }
    }
}
