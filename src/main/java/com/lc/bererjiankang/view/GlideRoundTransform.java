/*
 * Crops a bitmap to the target size and rounds its corners. equals, hashCode and
 * updateDiskCacheKey all depend on ID and the pixel radius. So instances with the same radius
 * share Glide's memory and disk cache entries, and different radii are cached apart.
 */
package com.lc.bererjiankang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre crop, then corners rounded by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.lc.bererjiankang.view.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Stored in pixels. For example, 5dp at density 3.0 gives 15px, and the cast drops any
        // fraction.
        radius = (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the final visible edges.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
