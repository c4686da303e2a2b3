/*
 * An element that exposes its KotlinType and says whether it is nullable.
 */
package unnamed

interface TypedElement : Element {
    val type: KotlinType

    fun isNullable(): Boolean
}
