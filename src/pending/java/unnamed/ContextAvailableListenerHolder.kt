/*
 * Lets callers register and unregister OnContextAvailableListener instances.
 */
package unnamed

interface ContextAvailableListenerHolder {
    fun addOnContextAvailableListener(listener: OnContextAvailableListener)
    fun removeOnContextAvailableListener(listener: OnContextAvailableListener)
}
