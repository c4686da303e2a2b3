/*
 * Wraps one mutable Int so several holders can share updates.
 */
package unnamed

public class IntRef(
  public var element: Int = 0
) {
  override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
