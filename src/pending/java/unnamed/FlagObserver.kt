/*
 * A singleton that keeps the latest Boolean passed to onValueChanged and ignores any value that is
 * not a Boolean.
 */
package unnamed

object FlagObserver : Settable<Boolean> {
    private var status: Boolean = false

    override fun onValueChanged(newStatus: Any?) {
        if (newStatus is Boolean) {
            status = newStatus
        }
    }
}
