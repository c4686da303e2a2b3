@file:JvmName("EmptyDescriptors")

package unnamed

import kotlin.jvm.JvmField

/**
 * Shared empty descriptors.
 */
@JvmField
val EMPTY: Array<Resolvable<*>> = emptyArray()
