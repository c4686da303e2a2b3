/*
 * Maps a RegionModel to a stream of the image at its path. It also stores the model in the request
 * options, so RegionBitmapDecoder can read back which area to decode.
 */
package com.mitara.notes.v2.share

import android.content.Context

import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

import java.io.InputStream

import unnamed.RegionDataFetcher
import unnamed.RegionModel

/**
 * Glide ModelLoader，将 RegionModel 转换为 InputStream 数据源
 */
class RegionModelLoader(private val context: Context) :
    ModelLoader<RegionModel, InputStream> {

    override fun buildLoadData(
        model: RegionModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // 存储 region 参数到 options 中
        options[regionOption] = model
        // The model itself is the cache key, so requests share an entry only when RegionModel
        // equality says they match. The fetcher receives only the path.
        return ModelLoader.LoadData(
            ObjectKey(model),
            RegionDataFetcher(context, model.path)
        )
    }

    /**
     * Every RegionModel is accepted here; RegionBitmapDecoder filters out empty regions later.
     */
    override fun handles(model: RegionModel): Boolean = true

    class Factory(private val context: Context) : ModelLoaderFactory<RegionModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<RegionModel, InputStream> {
            return RegionModelLoader(context)
        }

        override fun teardown() {}
    }

    /**
     * Option.memory keeps this value out of the disk cache key.
     */
    companion object {
        // Glide Options 的 key，用于在请求中传递 RegionModel
        val regionOption: Option<RegionModel> = Option.memory(
            "com.mitara.notes.v2.share.regionBitmap"
        )
    }
}
