/*
 * Element node holding one integer bitmask, exposed as a plain JVM field.
 */
package unnamed

import kotlin.jvm.JvmField

internal class ForbiddenElements(@JvmField public val forbiddenElementsBitmask: Int) : ElementNode()
