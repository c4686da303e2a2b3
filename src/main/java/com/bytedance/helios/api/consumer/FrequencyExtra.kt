/*
 * Pairs a name set with a FrequencyLog set; both start empty and mutable.
 */
package com.bytedance.helios.api.consumer

import androidx.annotation.Keep

@Keep
data class FrequencyExtra(var frequencyNames: MutableSet<String> = mutableSetOf(),
                          var frequencyLogs: MutableSet<FrequencyLog> = mutableSetOf())
