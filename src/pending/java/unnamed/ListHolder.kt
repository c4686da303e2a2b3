/*
 * List state wrapping a NodeList that always reports itself inactive.
 */
package unnamed

private class ListHolder(override val list: NodeList) : ListState {
    override val isActive: Boolean
        get() = false
    override fun toString(): String = super.toString()
}
