/*
 * Puts a loaded attachment thumbnail into its ImageView only while the view's tag still equals the
 * loaded URL, so a recycled row keeps its own picture; a null drawable shows the default image
 * instead.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadCallback;

/**
 * 图片附件缩略图加载回调
 */
class AttachmentImageCallback implements ImageLoadCallback {
    final NoticeAttachmentAdapter adapter;

    AttachmentImageCallback(NoticeAttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imgUrl, ImageView imgView) {
        if (drawable != null && imgUrl.equals(imgView.getTag())) {
            imgView.setImageDrawable(drawable);
        } else if (imgUrl.equals(imgView.getTag())) {
            imgView.setImageResource(R.mipmap.default_img);
        }
    }
}
