package unnamed

abstract class Visibility2 protected constructor() {
    abstract val kind: Visibility

    /**
     * Compares by underlying kind; the result may be null.
     */
    fun compareVisibility(visibility: Visibility2): Int? {
        return kind.compareVisibility(visibility.kind)
    }

    abstract fun isApplicable(receiver: CallReceiver?, context: DeclarationContext, descriptor: Descriptor, isCall: Boolean): Boolean

    /**
     * Visible exactly when the kind is exposed.
     */
    val isVisible: Boolean
        get() = kind.isExposed
    abstract val displayName: String
    abstract val opposite: Visibility2

    /**
     * Final, so every subclass prints as its kind.
     */
    final override fun toString(): String {
        return kind.toString()
    }
}
