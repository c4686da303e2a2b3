/*
 * A lifecycle owner that also exposes a dispatcher for back presses.
 */
package unnamed

interface BackPressedOwner : LifecycleOwner {
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
