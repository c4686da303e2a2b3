/*
 * Pairs a ClassId with an array nesting depth; toString wraps the class id in one
 * kotlin/Array<...> per dimension, so 2 dimensions give kotlin/Array<kotlin/Array<id>>.
 */
package unnamed

public data class ArrayClassId(val classId: ClassId, val dimensions: Int) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArrayClassId) return false
    return classId == other.classId && dimensions == other.dimensions
  }

  override fun hashCode(): Int {
    return classId.hashCode() * 31 + dimensions
  }

  override fun toString(): String {
    return buildString {
      repeat(dimensions) {
        append("kotlin/Array<")
      }
      append(classId)
      repeat(dimensions) {
        append(">")
      }
    }
  }
}
