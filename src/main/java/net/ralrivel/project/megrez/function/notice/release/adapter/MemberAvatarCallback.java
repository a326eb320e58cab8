package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.ImageLoadListener;

/**
 * Shows a loaded avatar only if the view's tag still equals the requested URL. If the load
 * returned nothing and the view is still bound to that URL, it shows the default avatar.
 */
class MemberAvatarCallback implements ImageLoadListener
{
    private final ReceiverMemberAdapter adapter;


    MemberAvatarCallback(ReceiverMemberAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 
     * @see net.ralrivel.project.megrezlib.widget.ImageLoadListener#onImageLoaded(android.graphics.drawable.Drawable,
     *      java.lang.String, android.widget.ImageView)
     */
    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView)
    {
        // The URL passed in must be non-null, since equals is called on it.
        if (drawable != null && url.equals(imageView.getTag()))
        {
            imageView.setImageDrawable(drawable);
        }
        else if (url.equals(imageView.getTag()))
        {
            imageView.setImageResource(R.mipmap.default_avatar);
        }
    }

}
