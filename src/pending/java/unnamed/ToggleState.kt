/*
 * Holds one process-wide Boolean flag that starts as true and can be set and read.
 */
package unnamed

object ToggleState : Settable<Boolean> {

    private var enabled = true

    override fun setValue(newStatus: Any?) {
        // Non-Boolean values, including null, are ignored and leave the flag unchanged.
        if (newStatus is Boolean) {
            enabled = newStatus
        }
    }

    override fun getValue(): Boolean {
        return enabled
    }
}
