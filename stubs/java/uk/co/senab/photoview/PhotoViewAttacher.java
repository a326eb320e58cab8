package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView's attacher (not served by any registry): reports a tap on the image,
 * with the point last touched, to the listener given to a().
 */
public class PhotoViewAttacher {
    public interface OnTapListener {
        void onTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastX = event.getX();
                lastY = event.getY();
                return false;
            }
        });
    }

    /**
     * Sets the tap listener.
     */
    public void a(final OnTapListener listener) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTap(v, lastX, lastY);
            }
        });
    }
}
