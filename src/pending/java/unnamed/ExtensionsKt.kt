/*
 * Nullable wrappers around extension getters that check presence or count first and return null
 * instead of calling the getter.
 */
package unnamed

import unnamed.GeneratedProto.ExtendableMessage
import unnamed.GeneratedProto.GeneratedExtension

fun <
    M : ExtendableMessage<M>,
    T : Any
    > ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedExtension<M, T>
): T? = if (hasExtension(extension)) {
    getExtension(extension)
} else null

fun <
    M : ExtendableMessage<M>,
    T : Any
    > ExtendableMessage<M>.getRepeatedExtensionOrNull(
    extension: GeneratedExtension<M, List<T>>,
    index: Int
): T? = if (index < getExtensionCount(extension)) {
    getExtension(extension, index)
} else null
