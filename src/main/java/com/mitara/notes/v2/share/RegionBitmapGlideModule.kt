/*
 * Wires the custom Glide pipeline. RegionModel requests become streams through RegionModelLoader,
 * and RegionBitmapDecoder decodes those streams before the built-in decoders. ImageUri models get
 * their own stream loader, and bitmaps can be transcoded into BlurDrawable.
 */
package com.mitara.notes.v2.share

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

import java.io.InputStream

import unnamed.BlurDrawable
import unnamed.BlurTranscoder
import unnamed.ImageUri
import unnamed.NoteImageLoader
import unnamed.RegionModel

/**
 * Glide 模块，注册自定义解码器
 */
@GlideModule
class RegionBitmapGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 注册 RegionModelLoader
        registry.prepend(RegionModel::class.java, InputStream::class.java, RegionModelLoader.Factory(context))

        // 注册解码器
        val bitmapPool = glide.bitmapPool
        // Because this decoder is prepended, it is asked first for every stream, and its handles
        // check passes non-region loads on to the defaults.
        registry.prepend(InputStream::class.java, Bitmap::class.java, RegionBitmapDecoder(context, bitmapPool))

        // 注册 NoteImageLoader
        registry.append(ImageUri::class.java, InputStream::class.java, NoteImageLoader.ContextFactory(context))

        registry.register(Bitmap::class.java, BlurDrawable::class.java, BlurTranscoder())
    }
}
