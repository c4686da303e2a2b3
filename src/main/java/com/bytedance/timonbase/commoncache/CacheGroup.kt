/*
 * Describes one cache group that Gson reads from JSON: a store name, a strategy, an intercept
 * flag, API ids, string parameters and a filter.
 */
package com.bytedance.timonbase.commoncache

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and keys missing from
 * the JSON keep their defaults.
 */
@Keep
data class CacheGroup(
        @SerializedName("store")
        val store: String = "empty",
        @SerializedName("strategy")
        val strategy: String = "",
        @SerializedName("intercept")
        val intercept: Boolean = false,
        @SerializedName("api_ids")
        val apiIds: List<Int> = emptyList(),
        @SerializedName("params")
        val params: Map<String, String> = emptyMap(),
        @SerializedName("filter")
        val filter: String = ""
)
