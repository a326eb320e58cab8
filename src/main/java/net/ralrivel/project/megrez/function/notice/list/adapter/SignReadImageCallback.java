package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadCallback;

/**
 * 头像加载回调
 */
class SignReadImageCallback implements ImageLoadCallback {

    final NoticeSignReadAdapter owner;

    SignReadImageCallback(NoticeSignReadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imgUrl, ImageView imgView) {
        // The drawable is applied only if the load succeeded and the view still carries this URL.
        // If the load failed and the view still carries this URL, the view shows default_avatar.
        if(drawable != null && imgUrl.equals(imgView.getTag())){
            imgView.setImageDrawable(drawable);
        }else if (imgUrl == null || imgUrl.equals(imgView.getTag())) {
            imgView.setImageResource(R.mipmap.default_avatar);
        }
    }
}
