package unnamed

import com.google.gson.annotations.SerializedName

/** Remote setting show_order_by_create_time: whether the note order screen offers the creation-time sorts. */
class SortEntries(@SerializedName("enable") private val enable: Boolean = false) {
    fun isEnabled(): Boolean = enable
}
