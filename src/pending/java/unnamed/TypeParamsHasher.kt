/*
 * Combines the hash of OooO0oo(), the typeParams array, and the names and kinds of mg6's elements
 * using the 31-multiplier scheme.
 */
package unnamed

import java.util.Arrays

fun jg6.hashTypeParameters(typeParams: Array<jg6>): Int {
    val result = 31 * this.OooO0oo().hashCode() + Arrays.hashCode(typeParams)
    val elementDescriptors = mg6.OooO00o(this)
    // Null names or kinds count as 0, and an empty element list adds 1 to each fold.
    val namesHash = elementDescriptors.fold(1) { hash, element ->
        31 * hash + (element.OooO0oo()?.hashCode() ?: 0)
    }
    val kindsHash = elementDescriptors.fold(1) { hash, element ->
        31 * hash + (element.kind?.hashCode() ?: 0)
    }
    return 31 * (31 * result + namesHash) + kindsHash
}
