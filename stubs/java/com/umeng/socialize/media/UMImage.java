/*
 * Stand-in for the Umeng share SDK's UMImage (a share service, not rebuilt): an image to share, from
 * a file or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle;
    private final File file;

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.file = null;
    }

    /** The share sheet makes its own preview, so the thumb is not kept. */
    public void setThumb(UMImage thumb) {
    }

    public File getFile() {
        return file;
    }
}
