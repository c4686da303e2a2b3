/*
 * Inline value class wrapping a private Int, with preset instances holding 0 and 1.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class IntOption(private val value: Int) {
    companion object {
        val first: IntOption = IntOption(0)
        val second: IntOption = IntOption(1)
    }
}
