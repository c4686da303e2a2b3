/*
 * Supplies the app-wide channel as a singleton ChannelProvider. The channel reported by
 * PangolinSDK is preferred, and the manifest meta-data value, or a built-in default, is used only
 * when that is null or empty.
 */
package com.draberen.bridge

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.bytedance.ug.sdk.pangolin.PangolinSDK
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.ChannelProvider
import unnamed.ChannelHolder

/**
 * 提供应用级别依赖的模块
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Singleton
    @Provides
    fun provideChannel(@ApplicationContext context: Context): ChannelProvider {
        return PangolinSDK.getChannel(context).let {
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // manifest lookup. For example, an SDK value of "" yields
            // ChannelHolder(getChannel(context)).
            if (TextUtils.isEmpty(it))
                ChannelHolder(getChannel(context))
            else ChannelHolder(it)
        }
    }

    /**
     * 从 AndroidManifest 的 meta-data 读取渠道号，读取失败时使用默认渠道
     */
    private fun getChannel(context: Context): String {
        var channel = "00997"
        try {
            val packageManager = context.packageManager
            val applicationInfo =
                packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // If the app has no meta-data bundle, this lookup throws, and the catch below leaves
            // the default in place.
            channel = applicationInfo.metaData["AppChannel"].toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return channel
    }
}
