/*
 * Wraps a FocusHandle as a Component and exposes it read-only.
 */
package unnamed

class FocusWrapper(
    private val focusState: FocusHandle
) : Component {
    fun getFocusState(): FocusHandle = focusState
}
