package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadCallback;

/**
 * 头像加载回调
 */
class SignReadMoreImageCallback implements ImageLoadCallback {

    final NoticeSignReadMoreAdapter owner;

    SignReadMoreImageCallback(NoticeSignReadMoreAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imgUrl, ImageView imgView) {
        // The drawable is shown only if it loaded and the view's tag still equals this URL.
        // Otherwise, if the tag still equals this URL, the view gets default_avatar.
        if(drawable != null && imgUrl.equals(imgView.getTag())){
            imgView.setImageDrawable(drawable);
        }else if(imgUrl.equals(imgView.getTag())){
            imgView.setImageResource(R.mipmap.default_avatar);
        }
    }
}
