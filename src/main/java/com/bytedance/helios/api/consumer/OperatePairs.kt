/*
 * Origin and changed key-value strings; every field is nullable and defaults to null.
 */
package com.bytedance.helios.api.consumer

import androidx.annotation.Keep

@Keep
data class OperatePairs(
    val originKey: String? = null,
    val originValue: String? = null,
    val changedKey: String? = null,
    val changedValue: String? = null
)
