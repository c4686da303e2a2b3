package unnamed

import androidx.activity.BackEventCompat
import androidx.annotation.MainThread
import java.util.concurrent.CopyOnWriteArrayList

abstract class OnBackPressedCallback(enabled: Boolean) {

    @get:MainThread
    var isEnabled: Boolean = enabled
        @MainThread
        set(value) {
            field = value
            // Runs after the field is assigned, so the listener sees the new value. It fires on
            // every set, even when the value is unchanged.
            enabledChangedListener?.invoke()
        }

    var enabledChangedListener: (() -> Unit)? = null

    /**
     * Copy-on-write, so cancelAll iterates a snapshot and is not disturbed by cancellables added
     * or removed during the loop.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    /**
     * Handles a back press.
     */
    @MainThread
    abstract fun onBackPressed()

    /**
     * A back gesture has started, as indicated by the given [backEvent].
     */
    @MainThread
    open fun onBackStarted(backEvent: BackEventCompat) {
    }

    /**
     * A back gesture is progressing as indicated by the given [backEvent].
     */
    @MainThread
    open fun onBackProgressed(backEvent: BackEventCompat) {
    }

    /**
     * A back sequence has been canceled.
     */
    @MainThread
    open fun onBackCancelled() {
    }

    /**
     * Add a [Cancellable] associated with this callback.
     */
    @JvmName("addCancellable")
    fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    /**
     * Cancels all currently added [Cancellable]s.
     */
    @MainThread
    fun cancelAll() {
        // The list is not cleared here; entries stay until removeCancellable is called.
        for (c in cancellables) {
            c.cancel()
        }
    }

    /**
     * Remove the [Cancellable] associated with this callback.
     */
    @JvmName("removeCancellable")
    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }
}
