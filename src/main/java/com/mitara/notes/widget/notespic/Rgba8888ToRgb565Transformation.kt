/*
 * A Glide bitmap transformation that re-encodes decoded images as RGB_565, which has no alpha
 * channel.
 */
package com.mitara.notes.widget.notespic

import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

//rgba8888 转 565， 节省50%的存储大小
internal class Rgba8888ToRgb565Transformation : BitmapTransformation() {

    override fun equals(other: Any?): Boolean {
        return other is Rgba8888ToRgb565Transformation
    }

    /**
     * The hash is constant, which matches equals treating all instances as equal, so Glide sees
     * one cache key.
     */
    override fun hashCode(): Int = -37575064

    /**
     * Ignores the pool and the target size, and returns an immutable copy.
     */
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap  = toTransform.copy(Bitmap.Config.RGB_565, false)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("rgba8888_to_rgb565_transformation".toByteArray(Key.CHARSET))
    }
}
