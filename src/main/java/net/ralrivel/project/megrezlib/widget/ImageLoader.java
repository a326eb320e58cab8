/*
 * A single shared loader runs fetches on a pool of three threads and posts results to the main
 * thread. loadImage records the latest URL asked for each view and serves cached bitmaps at once.
 * Otherwise it fetches, caches a successful result and calls deliver, which drops any result for a
 * view that has since been asked for another URL. The cache counts bitmap bytes, up to 8 MB, and
 * evicts the least recently used entries.
 */
package net.ralrivel.project.megrezlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from http(s) URLs or local paths off the main thread, keeping decoded ones in a
 * memory cache. The view shows the placeholder until the picture arrives; then the listener gets
 * it, or without a listener the view shows it (or keeps the placeholder on failure).
 */
public class ImageLoader {

    /**
     * Created on the first call to getInstance and kept for the life of the process.
     */
    private static ImageLoader instance;

    /**
     * At most three fetches run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let views that are no longer used be collected. The map is synchronized because
     * loadImage writes it and deliver reads it.
     */
    private final Map<ImageView, String> wantedUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // The size is counted in bytes, so a 1000x1000 bitmap at 4 bytes per pixel uses
            // 4,000,000 of the 8,388,608 available, and two fit.
            return value.getByteCount();
        }
    };

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(final Context context, final String url, final ImageView view, Drawable placeholder,
                          final ImageLoadListener listener) {
        if (view != null) {
            // Recording the URL before the cache lookup means a late result for an older URL on
            // the same view is dropped by deliver.
            wantedUrls.put(view, url);
        }
        if (view != null && placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        // LruCache rejects a null key, so a null URL skips the lookup.
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            // A cache hit is delivered right away on the caller's thread, so the listener may run
            // before loadImage returns.
            deliver(context, url, view, cached, listener);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                // Failures are not cached, so a later call for the same URL tries again.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                // Results are posted to the main thread so that views and listeners are touched
                // only there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(context, url, view, bitmap, listener);
                    }
                });
            }
        });
    }

    public void displayImage(Context context, String url, ImageView view, Drawable placeholder, ImageLoadListener listener) {
        loadImage(context, url, view, placeholder, listener);
    }

    public void display(Context context, String url, ImageView view, Drawable placeholder, ImageLoadListener listener) {
        loadImage(context, url, view, placeholder, listener);
    }

    public void load(Context context, String url, ImageView view, Drawable placeholder, ImageLoadListener listener) {
        loadImage(context, url, view, placeholder, listener);
    }

    private void deliver(Context context, String url, ImageView view, Bitmap bitmap, ImageLoadListener listener) {
        if (view != null) {
            String wanted = wantedUrls.get(view);
            // If a view asked for A and then B, A's result finds B wanted and is dropped. A null
            // wanted URL matches only a null URL. Without a view, nothing is checked.
            if (wanted == null ? url != null : !wanted.equals(url)) {
                return;
            }
        }
        Drawable drawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        if (listener != null) {
            listener.onImageLoaded(drawable, url, view);
        } else if (view != null && drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    private static Bitmap fetch(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // A status other than 200 gives null. Any exception below also gives null, so the
            // worker task never throws.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
