package net.ralrivel.project.megrezlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes a local picture scaled down for a thumbnail. */
public class BitmapUtils {

    /** Neither side of a decoded picture is much above this many pixels. */
    private static final int MAX_SIDE = 480;

    private BitmapUtils() {
    }

    /** The picture at path, sampled down to about MAX_SIDE; null when it is not a picture. */
    public static Bitmap decodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
