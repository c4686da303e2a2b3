/*
 * A FlagNode whose isFlagged follows isFocusable, which is false unless a subclass overrides it.
 */
package unnamed

abstract class AbstractFlagNode : FlagNode() {

  override val isFlagged: Boolean get() = isFocusable()

  open fun isFocusable() = false
}
