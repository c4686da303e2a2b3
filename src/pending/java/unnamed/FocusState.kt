package unnamed

/**
 * Represents the state of a focusable component.
 */
enum class FocusState : FocusInfo {
    /**
     * Captured is the only state for which isFocused, isCaptured and hasFocus all return true.
     */
    Active,

    ActiveParent,

    Captured,

    Inactive;

    /**
     * Checks if the associated focusable is currently focused.
     *
     * @return True if it is [Active] or [Captured]. False otherwise.
     */
    override val isFocused: Boolean
        get() = when (this) {
            Active -> true
            Captured -> true
            ActiveParent -> false
            Inactive -> false
        }

    /**
     * Checks if the associated focusable has captured focus.
     *
     * @return True if it is [Captured]. False otherwise.
     */
    val isCaptured: Boolean
        get() = when (this) {
            Active -> false
            Captured -> true
            ActiveParent -> false
            Inactive -> false
        }

    /** Checks if the associated focusable has focus.
     *
     * @return True if it is [Active], [ActiveParent], or [Captured]. False otherwise.
     */
    override val hasFocus: Boolean
        get() = when (this) {
            // ActiveParent is the only state where hasFocus and isFocused differ. Inactive is
            // false for all three properties.
            Active -> true
            Captured -> true
            ActiveParent -> true
            Inactive -> false
        }
}
