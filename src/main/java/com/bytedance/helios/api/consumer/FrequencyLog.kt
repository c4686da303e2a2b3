/*
 * Records one name's call count against its threshold, plus per-key Int counts starting empty.
 */
package com.bytedance.helios.api.consumer

import androidx.annotation.Keep

@Keep
data class FrequencyLog(val name: String,
                        val callCount: Int,
                        val callThreshold: Int,
                        val apiCallCountMap: MutableMap<String, Int> = mutableMapOf())
