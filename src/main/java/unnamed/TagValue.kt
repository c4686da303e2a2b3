/*
 * Inline class wrapping a tag string, usually represented at runtime by the string alone.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class TagValue(val tag: String)
