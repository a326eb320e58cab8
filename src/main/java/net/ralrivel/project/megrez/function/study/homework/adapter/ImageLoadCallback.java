package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadListener;

/**
 * 图片加载完成后的回调，用来在异步加载到图片资源后给对应的ImageView设置图片，在回调触发前使用默认图片
 * */
class ImageLoadCallback implements ImageLoadListener {
    final AttachmentAdapter adapter;

    ImageLoadCallback(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A view whose tag no longer equals the loaded URL is left as it is. Otherwise a non-null
     * drawable is shown and a null one sets default_img.
     */
    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl,
                  ImageView imageView) {
        if (drawable != null && imageUrl.equals(imageView.getTag())) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(drawable);
        } else if (imageUrl.equals(imageView.getTag())) {
            imageView.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.default_img));
        }
    }
}
