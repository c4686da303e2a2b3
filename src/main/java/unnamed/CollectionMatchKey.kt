/*
 * Value key pairing two collections with a case flag; equality and hashing both cover all three
 * fields.
 */
package unnamed

import java.util.Objects

data class CollectionMatchKey(
  val source: Collection<*>,
  val compare: Collection<*>,
  private val ignoreCase: Boolean
) {
  override fun hashCode(): Int = Objects.hash(source, compare, ignoreCase)

  override fun toString(): String =
    "ParamInfo(source=$source, compare=$compare, ignoreCase=$ignoreCase)"
}
