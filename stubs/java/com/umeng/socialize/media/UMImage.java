package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng share SDK: an image to share, from a URL, a bitmap, bytes or a resource,
 * with an optional thumbnail.
 */
public class UMImage {
    private final String source;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public UMImage(Context context, byte[] bytes) {
        source = bytes.length + " bytes";
    }

    public UMImage(Context context, int resId) {
        source = context.getResources().getResourceName(resId);
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return thumb == null ? source : source + " (thumb " + thumb + ")";
    }
}
