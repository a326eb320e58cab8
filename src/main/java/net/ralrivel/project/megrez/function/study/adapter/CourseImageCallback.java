/*
 * Image-load callback that fills the given ImageView. A non-null drawable is shown, and a null one
 * is treated as a failed load and replaced by the default course picture.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadCallback;

/**
 * Course picture of a CourseListAdapter row: shown when loaded, else the default picture.
 */
class CourseImageCallback implements ImageLoadCallback {
    final CourseListAdapter adapter;

    CourseImageCallback(CourseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageResource(R.mipmap.default_course);
        }
    }
}
