/*
 * Tracks one preview page's image load: it shows that page's spinner when loading starts, hides it
 * on success, and on failure hides it and shows a toast. ImagePagerAdapter creates one instance
 * per page.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.ralrivel.project.cjjsdx.R;

/**
 * Extends the library's no-op listener, so cancellation is not overridden and leaves the spinner
 * as it is.
 */
class PreviewImageLoadingListener extends SimpleImageLoadingListener {
    final ImagePagerAdapter adapter;
    final ProgressBar progressBar;

    PreviewImageLoadingListener(ImagePagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The toast uses the adapter's activity as its context.
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.notice_loading_image_error), Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap itself is not used here; the loader has already put it into the view.
        progressBar.setVisibility(View.GONE);
    }
}
