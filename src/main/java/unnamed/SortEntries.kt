package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The remote setting show_order_by_create_time (read by AppSettingsReader): whether the sort
 * screen offers the two creation-time rows.
 */
class SortEntries(@SerializedName("enable") private val enable: Boolean = false) {
    fun isEnabled(): Boolean = enable
}
