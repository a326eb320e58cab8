package net.ralrivel.project.megrez.function.notice.list;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单击图片关闭预览
 */
class PreviewImageTapListener implements PhotoViewAttacher.OnTapListener {
    final PreviewImageAdapter adapter;

    PreviewImageTapListener(PreviewImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
