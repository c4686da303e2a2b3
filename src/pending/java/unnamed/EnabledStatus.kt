/*
 * Keeps one shared enabled flag that starts true.
 */
package unnamed

object EnabledStatus : StatusHolder<Boolean> {
    private var enabled = true

    /**
     * Values that are not Boolean, including null, leave the flag unchanged.
     */
    override fun setEnabled(newStatus: Any?) {
        if (newStatus is Boolean) {
            enabled = newStatus
        }
    }

    override val status: Boolean
        get() = enabled

}
