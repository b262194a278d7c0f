/*
 * Stand-in for RxTool's RxImageTool (not served by a registry), written for this app.
 */
package com.vondear.rxtool;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RxImageTool {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Writes the bitmap to the file (parent dirs made); recycle frees it after. False when it can't.
     */
    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean saved = bitmap.compress(format, 100, out);
            if (recycle) {
                bitmap.recycle();
            }
            return saved;
        } catch (IOException e) {
            return false;
        }
    }

    /** The image file decoded at 1/inSampleSize of its size. */
    public static Bitmap getThumb(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
