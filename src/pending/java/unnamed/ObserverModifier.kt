/*
 * Wraps an ObserverNode so the shared invalidator notifies it of changed reads only while its node
 * is attached.
 */
package unnamed

class ObserverModifier(
    val observerNode: ObserverNode
) : ObserverScope {
    override val shouldAutoInvalidate: Boolean
        get() = observerNode.node.isAttached

    companion object {
        val invalidator: (ObserverModifier) -> Unit = { it ->
            if (it.shouldAutoInvalidate) {
                it.observerNode.onReadsChanged()
            }
        }
    }
}
