/*
 * Holds a debug flag fixed at false and four per-thread DecimalFormat slots.
 */
package unnamed

import java.text.DecimalFormat

internal object DecimalFormatCache {
    private const val DEBUG = false

    fun isDebug(): Boolean = DEBUG

    private val decimalFormats: Array<ThreadLocal<DecimalFormat>> = Array(4) { ThreadLocal() }
}
