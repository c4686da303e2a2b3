/*
 * Holds a Gson-mapped entry with an id and a start/end timestamp pair, and reports whether the
 * current time falls inside that window, with both ends inclusive.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@StabilityInferred(parameters = 1)
data class RedDotConfig(
    @SerializedName("id") val id: String,
    @SerializedName("start_date") private val startDate: String,
    @SerializedName("end_date") private val endDate: String
) {

    fun isActive(): Boolean {
        return try {
            val nowDate = Date()
            // Times are read in the default time zone, since no zone is set. A string not matching
            // this pattern lands in the catch, and the window then counts as inactive.
            val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val start: Date = formatter.parse(this.startDate)
            val finish: Date = formatter.parse(this.endDate)
            (nowDate >= start && nowDate <= finish)
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }
}
