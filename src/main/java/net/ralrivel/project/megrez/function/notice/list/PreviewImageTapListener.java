/*
 * Tap listener for a preview photo: any tap closes the preview screen.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单击图片关闭预览
 */
class PreviewImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PreviewImageAdapter adapter;

    PreviewImageTapListener(PreviewImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Finishes the activity the adapter holds; the tap coordinates are ignored.
        adapter.activity.finish();
    }
}
