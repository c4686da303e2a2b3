/*
 * SourceValue carrying a nullable typed value and its PrimitiveType.
 */
package unnamed

class TypedValue2<T : Any>(
    val value: T?,
    originValue: String?,
    index: Int,
    val primitive: PrimitiveType,
) : SourceValue(originValue, index)
