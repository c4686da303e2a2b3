/*
 * Holds the top-level cache settings: an enable flag that defaults to true and a list of
 * CacheGroup entries that is empty by default.
 */
package com.bytedance.timonbase.commoncache

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TMCacheConfig(
        @SerializedName("enable")
        val enable: Boolean = true,
        @SerializedName("cache_groups")
        val cacheGroups: List<CacheGroup> = emptyList()
)
