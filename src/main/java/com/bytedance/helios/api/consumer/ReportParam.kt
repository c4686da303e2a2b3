/*
 * Key and nullable value tagged by a type string, TYPE_CATEGORY unless another is passed.
 */
package com.bytedance.helios.api.consumer

import androidx.annotation.Keep

@Keep
data class ReportParam(var key: String, var value: Any?, var type: String = TYPE_CATEGORY) {
    companion object {
        const val TYPE_CATEGORY = "category"
        const val TYPE_METRIC = "metric"
        const val TYPE_EXTRA_LOG = "log_extra"
    }
}
