package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadListener;

/**
 * Shows a remote attachment image once loaded, or the default image if none loaded, as long as
 * the view still shows that address.
 */
class ImageLoadCallback implements ImageLoadListener {
    final AttachmentAdapter adapter;

    ImageLoadCallback(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
        if (drawable != null && imageUrl.equals(imageView.getTag())) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(drawable);
        } else if (imageUrl.equals(imageView.getTag())) {
            imageView.setImageResource(R.mipmap.default_img);
        }
    }
}
