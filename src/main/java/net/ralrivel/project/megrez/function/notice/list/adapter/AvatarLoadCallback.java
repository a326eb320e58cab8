/*
 * Shows a loaded sender avatar only if the ImageView's tag still equals the URL, so a row reused
 * for another sender keeps the right picture; a null drawable gives the default avatar, and a
 * mismatched tag drops the result.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadCallback;

/**
 * 发送人头像加载回调
 */
class AvatarLoadCallback implements ImageLoadCallback {
    final NoticeReceivedAdapter adapter;

    AvatarLoadCallback(NoticeReceivedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imgUrl, ImageView imgView) {
        if (drawable != null && imgUrl.equals(imgView.getTag())) {
            imgView.setImageDrawable(drawable);
        } else if (imgUrl.equals(imgView.getTag())) {
            imgView.setImageResource(R.mipmap.default_avatar);
        }
    }
}
