package com.tencent.mtt.weapp.stats;

import android.graphics.BitmapFactory;

/**
 * The pixel size of an image file, read from its header; -1 when it is no image.
 */
public class ImageSizeUtils {

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static int getWidth(String path) {
        return bounds(path).outWidth;
    }

    public static int getHeight(String path) {
        return bounds(path).outHeight;
    }
}
