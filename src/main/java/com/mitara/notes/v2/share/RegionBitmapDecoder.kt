/*
 * Decodes one area of an image stream into a Bitmap for Glide. The area comes from the request
 * options under RegionModelLoader.regionOption. handles accepts a stream only when that entry is
 * present and non-empty. decode then picks a power-of-two sample size against the requested size
 * and decodes just that area.
 */
package com.mitara.notes.v2.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.os.Build

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource

import java.io.IOException
import java.io.InputStream

/**
 * Glide ResourceDecoder，从 InputStream 中解码指定区域的位图
 */
class RegionBitmapDecoder(private val context: Context, private val bitmapPool: BitmapPool) :
    ResourceDecoder<InputStream, Bitmap> {

    /**
     * This decoder is prepended for every InputStream-to-Bitmap load, so returning false lets
     * Glide try its other decoders for ordinary images.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        val region = options[RegionModelLoader.regionOption]
        return region != null && !region.region.isEmpty
    }

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<Bitmap>? {
        // 从 options 中获取 RegionModel
        val region = options[RegionModelLoader.regionOption] ?: return null
        if (region.region.isEmpty) return null

        // 使用 BitmapRegionDecoder 解码指定区域
        var regionDecoder: BitmapRegionDecoder? = createRegionDecoder(source)

        // 计算采样率
        val sampleSize = calculateSampleSize(
            region.region.width(),
            region.region.height(),
            width,
            height
        )

        // From API 26 the bitmap is requested as a hardware bitmap; before that it is 32-bit ARGB.
        val bitmapOptions = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                inPreferredConfig = Bitmap.Config.HARDWARE
            } else {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
        }

        val regionBit = regionDecoder?.decodeRegion(region.region, bitmapOptions)
        // BitmapResource.obtain returns null for a null bitmap, so a failed region decode gives a
        // null result.
        return BitmapResource.obtain(regionBit, bitmapPool)
    }

    /**
     * 计算采样率
     */
    private fun calculateSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Int {
        var sampleSize = 1
        // The factor doubles only while halving again keeps both sides above the target. Example:
        // a 4000x3000 region with a 500x400 target goes 1, 2, 4 and stops because 4000/8 = 500 is
        // not above 500. The result is 4, which gives a 1000x750 bitmap.
        while (srcWidth / (sampleSize * 2) > targetWidth && srcHeight / (sampleSize * 2) > targetHeight) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * 创建 BitmapRegionDecoder
     */
    private fun createRegionDecoder(inputStream: InputStream): BitmapRegionDecoder? {
        return try {
            // 使用 BitmapRegionDecoder.newInstance 支持 InputStream
            BitmapRegionDecoder.newInstance(inputStream, false)
        } catch (e: IOException) {
            // An unreadable stream makes decode throw an unchecked exception instead of returning
            // null.
            throw RuntimeException("Failed to create BitmapRegionDecoder", e)
        }
    }

}
