/*
 * Sealed component that passes itself to an optional listener and draws.
 */
package unnamed

sealed class CallbackComponent {
    open var listener: ((CallbackComponent) -> Unit)? = null
    fun notifyListener() {
        listener?.invoke(this)
    }
    abstract fun RenderScope.draw()
}
