package unnamed

import android.view.MotionEvent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.viewinterop.AndroidViewHolder

/**
 * Connects the view's and Compose pointer input handling.
 */
@ExperimentalComposeUiApi
internal fun Modifier.interopTouchModifier(view: AndroidViewHolder) = this.then(
    PointerInteropFilter().apply {
        // Delegates the MotionEvent to the Android View
        setDispatchToView { motionEvent ->
            when (motionEvent.actionMasked) {
                // Pointer actions go through the view's touch dispatch; all other actions, such as
                // hover or scroll, go through generic motion dispatch.
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_POINTER_UP,
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_OUTSIDE -> view.dispatchTouchEvent(motionEvent)
                else -> view.dispatchGenericMotionEvent(motionEvent)
            }
        }
        // The filter and the view share one disallow-intercept handler.
        val delegate = DisallowInterceptListener()
        // One shared handler lets the view's request to stop interception reach the filter, and
        // the filter's state reach the view.
        setDisallowInterceptListener(delegate)
        view.onRequestDisallowInterceptTouchEvent = delegate
    }
)
