/*
 * A Glide transformation that rounds a bitmap's corners by a pixel radius fixed at construction.
 * The radius is part of equals, hashCode and the disk cache key. Results for different radii are
 * therefore cached apart, while equal radii share entries.
 */
package com.velrarel.zhskt.util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds an image's corners by the given radius in pixels (banners).
 */
public class RoundedTransform extends BitmapTransformation {
    private static final String ID = "com.velrarel.zhskt.util.transform.RoundedTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private final int radius;

    /**
     * px is used as the radius in pixels exactly as given, with no conversion.
     */
    public RoundedTransform(Context context, int px) {
        radius = px;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedTransform && ((RoundedTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Mixing in the radius keeps the hash in step with equals, for example ID.hashCode() * 31
        // + 16 for radius 16.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as 4 big-endian bytes, so 16 becomes 00 00 00 10. Radius 8 and radius
        // 16 thus get different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
