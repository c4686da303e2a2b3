/*
 * Singleton StatusHolder that keeps one Boolean; setValue ignores any non-Boolean input and leaves
 * the value unchanged.
 */
package unnamed

object BooleanFlag : StatusHolder<Boolean> {

    private var value: Boolean = false

    override fun setValue(newStatus: Any?) {
        if (newStatus is Boolean) {
            value = newStatus
        }
    }

    override fun getValue(): Boolean = value
}
