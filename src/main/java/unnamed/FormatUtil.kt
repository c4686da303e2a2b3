package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How the knowledge-base lists show counts and dates. */
object FormatUtil {
    /** Up to 9999 as is; from 10000 on in units of ten thousand with one decimal ("1.2万"). */
    fun formatCount(count: Int): CharSequence =
        if (count < 10000) count.toString() else String.format(Locale.ROOT, "%.1f万", count / 10000.0)

    /** A time in milliseconds as a local date, "2024-05-01". */
    fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
}
