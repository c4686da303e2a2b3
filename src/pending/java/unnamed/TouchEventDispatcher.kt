package unnamed

import android.view.MotionEvent

interface TouchEventDispatcher : TouchTarget {

    fun onTouchEvent(motionEvent: MotionEvent)

    /**
     * Passes [motionEvent] to [onTouchEvent], then to [dispatch], and returns what [dispatch] returns.
     */
    override fun dispatchTouch(
            motionEvent: MotionEvent,
            dispatch: (MotionEvent) -> TouchDispatchResult
    ): TouchDispatchResult {
        // onTouchEvent sees each event first but cannot stop dispatch.
        onTouchEvent(motionEvent)
        return dispatch(motionEvent)
    }
}
