/*
 * Deny rule for three codes. buildParams wraps the first call argument, if it is a String, as
 * extra_parameter_tag, and isAllowed refuses that tag when it is the GPS latitude or longitude
 * key.
 */
package unnamed

import android.content.Context
import android.media.ExifInterface

internal object ExifTagHandler : DenyRule {

    private val BLOCKED_CODES = listOf(100022, 100021, 100020)

    private val GPS_KEYS = listOf(
        ExifInterface.TAG_GPS_LATITUDE,
        ExifInterface.TAG_GPS_LONGITUDE
    )

    override fun getCodes() = BLOCKED_CODES

    override fun buildParams(originParameters: Array<out Any?>?) =
        buildSet {
            // Null or empty arguments give an empty set.
            if (originParameters.isNullOrEmpty()) return@buildSet
            (originParameters[0] as? String)?.let {
                add(mapOf(
                    "extra_parameter_tag" to it
                ))
            }
        }

    override fun isAllowed(context: Context, params: Map<String, *>?): Boolean {
        // Null, empty or tagless params allow the call; TAG_GPS_LATITUDE is refused, TAG_MAKE
        // allowed.
        val tag = params?.let { if (it.isEmpty()) null else it["extra_parameter_tag"] } ?: return true
        return !GPS_KEYS.contains(tag)
    }

    override fun tag(): String = "exif_tag"
}
