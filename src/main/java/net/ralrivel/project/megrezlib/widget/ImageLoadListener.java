package net.ralrivel.project.megrezlib.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Told on the main thread when {@link ImageLoader} has loaded an image (drawable null on failure). */
public interface ImageLoadListener {

    void onImageLoaded(Drawable drawable, String url, ImageView imageView);
}
