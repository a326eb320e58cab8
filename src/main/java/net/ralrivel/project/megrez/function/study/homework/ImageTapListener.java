/*
 * Closes the picture preview screen that owns the pager adapter when a page's picture is tapped.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on a previewed picture closes the preview.
 */
class ImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImagePagerAdapter adapter;

    ImageTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Finishing the activity ends the whole preview, not just the tapped page.
        adapter.activity.finish();
    }
}
