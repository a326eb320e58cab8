package net.ralrivel.project.megrez.function.study.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadCallback;

/**
 * Course picture of a StudyCourseAdapter row: shown when loaded, else the default picture; applied only
 * while the row still shows that course.
 */
class StudyCourseImageCallback implements ImageLoadCallback {
    final StudyCourseAdapter adapter;

    StudyCourseImageCallback(StudyCourseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
        if (drawable != null && url.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        } else if (url.equals(imageView.getTag())) {
            imageView.setImageResource(R.mipmap.default_course);
        }
    }
}
