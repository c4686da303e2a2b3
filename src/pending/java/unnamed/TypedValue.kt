/*
 * Adds a typed value and its primitive kind to an IndexedString.
 */
package unnamed

class TypedValue<T>(
    val value: T?,
    originValue: String?,
    index: Int,
    val primitive: PrimitiveKind
) : IndexedString(originValue, index)
