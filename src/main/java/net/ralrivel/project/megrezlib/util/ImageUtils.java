package net.ralrivel.project.megrezlib.util;

import android.graphics.Bitmap;

/** {@link BitmapUtils} under the name some callers use. */
public class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapUtils.decodeBitmap(path);
    }
}
