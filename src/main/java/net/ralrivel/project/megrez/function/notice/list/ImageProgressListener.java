/*
 * Ties a progress bar to one image load. The bar is shown when loading starts and hidden when
 * loading completes or fails. A failure also shows a short toast whose text comes from the host
 * adapter's activity. Only these three callbacks are overridden; the others keep
 * SimpleImageLoadingListener's empty behaviour.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.ralrivel.project.cjjsdx.R;

/**
 * 图片加载时显示进度条，失败时提示
 */
class ImageProgressListener extends SimpleImageLoadingListener {
    final ProgressBar progressBar;
    /**
     * The host adapter is kept only to reach its activity, which serves as the Context for the
     * error string and the toast.
     */
    final PreviewImageAdapter host;

    ImageProgressListener(PreviewImageAdapter host, ProgressBar progressBar) {
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = host.activity.getString(R.string.notice_loading_image_error);
        Toast.makeText(host.activity, message, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
