/*
 * Turns view events into Flows and adds small view helpers. Each event flow registers its listener
 * when collected, pushes values into an unlimited buffer and stays open until cancelled; the
 * layout and window-focus flows also remove their listener then. Other helpers dim and disable a
 * view or map its hit rectangle into a root view's coordinates.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect

/**
 * Await clicks on a view.
 */
suspend fun View.awaitClicks() =
    clicks().collect()

/**
 * Installs a [View.OnClickListener] by wrapping in a [Flow]
 */
fun View.clicks(): Flow<Unit> = channelFlow<Unit> {
    // Replaces any click listener already set on the view.
    setOnClickListener {
        trySendBlocking(Unit)
    }

    awaitClose()
}.buffer(Channel.UNLIMITED)

fun View.setDisabled(disable: Boolean) {
    alpha = if (disable) 0.5F else 1F
    isEnabled = !disable
}

fun View.focusChanges(): Flow<Boolean> = channelFlow {
    setOnFocusChangeListener { _, hasFocus ->
        trySendBlocking(hasFocus)
    }

    awaitClose()
}.buffer(Channel.UNLIMITED)

fun View.visibilityChanges() = channelFlow {
    // Emits the current visibility on every layout pass, so the same value can repeat.
    val listener = ViewTreeObserver.OnGlobalLayoutListener { trySendBlocking(visibility) }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    awaitClose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
}.buffer(Channel.UNLIMITED)

fun View.computeHitRect(rootView: View, hitRect: Rect) {
    getHitRect(hitRect)
    var parent = this.parent as? ViewGroup
    // Adds each ancestor's left and top offset until rootView is reached.
    while (parent != null && parent != rootView) {
        hitRect.offset(parent.left, parent.top)
        parent = parent.parent as? ViewGroup
    }
    // If rootView is not an ancestor, every side of the rect is set to -1.
    if (parent != rootView) {
        hitRect.set(-1, -1, -1, -1)
    }
}

fun View.windowFocusChanges(): Flow<Boolean> = channelFlow {
    val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        trySend(hasFocus)
    }
    viewTreeObserver.addOnWindowFocusChangeListener(listener)
    awaitClose { viewTreeObserver.removeOnWindowFocusChangeListener(listener) }
}.buffer(Channel.UNLIMITED)
