/*
 * Singleton that keeps the latest foreground state pushed through status changes, and asks the
 * detector when nothing has been stored yet.
 */
package unnamed

import com.bytedance.timonbase.scene.lifecycle.ForegroundState

object ForegroundStateHolder : StatusHolder<ForegroundState> {

    private var state: ForegroundState? = null

    override fun onStatusChanged(newStatus: Any?) {
        // Updates of any other type are ignored, so the stored state stays as it was.
        if (newStatus is ForegroundState) {
            state = newStatus
        }
    }

    fun getForegroundState(): ForegroundState {
        // A null cache reads the detector once and stores the result for later calls.
        return state ?: ForegroundStateDetector.currentState().also {state = it}
    }
}
