/*
 * Keeps a Boolean status that starts false; non-Boolean updates leave it unchanged.
 */
package unnamed

object BooleanStatusObserver : StatusHolder<Boolean> {
    private var status: Boolean = false

    override fun setStatus(newStatus: Any?) {
        if (newStatus is Boolean) status = newStatus
    }
}
