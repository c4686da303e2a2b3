/*
 * Operator and target default to empty; the OperatePairs list may be null.
 */
package com.bytedance.helios.api.consumer

import androidx.annotation.Keep

@Keep
data class OperateHistory(var operator: String = "", var target: String = "", var pairs: List<OperatePairs>? = null)
