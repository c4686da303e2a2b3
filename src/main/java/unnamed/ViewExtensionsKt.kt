package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * A null receiver does nothing; the debounce delay is 500 ms.
 */
fun <T : View?> T.setSafeOnClickListener(doClick: (view: T) -> Unit) {
    this?.setDebouncedOnClickListener(
        doClick,
        debounceDelay = 500
    )
}

@SuppressLint("CJPostDelayLeakDetector")
fun <T : View?> T.setDebouncedOnClickListener(
    doClick: (view: T) -> Unit,
    debounceDelay: Long
) {
    this?.setOnClickListener {
        // canFire is one shared flag, so a tap on any view debounced here blocks taps on every
        // such view, not just this one.
        if (DebounceGuard.canFire) {
            // Cleared before doClick runs, so a tap arriving while doClick runs is dropped.
            DebounceGuard.canFire = false
            DebounceGuard.handler.postDelayed(DebounceGuard.runnable, debounceDelay)
            doClick(this)
        }
    }
}

/**
 * @param left   margin in pixels
 * @param top    margin in pixels
 * @param right  margin in pixels
 * @param bottom margin in pixels
 * Sets the margins if the layout params support them.
 */
fun View.setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // Other layout params types leave the margins unchanged.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(left, top, right, bottom)
        // Reassigning layoutParams requests a new layout, so the changed margins take effect.
        layoutParams = p
    }
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * The one flag shared by every debounced click; the runnable opens it again after the delay.
 */
internal object DebounceGuard {
    var canFire = true
    val handler = Handler(Looper.getMainLooper())
    val runnable = Runnable { canFire = true }
}
