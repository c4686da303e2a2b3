/*
 * Turns Android view callbacks into cold coroutine flows, and adds small view helpers. Each flow
 * installs its listener when collection starts, forwards events with trySend and suspends in
 * awaitClose until the collector cancels. The unlimited buffer keeps sends from being dropped for
 * lack of space.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/**
 * Collection stops after the first click arrives, which cancels the underlying flow.
 */
suspend fun View.awaitClick() = clicks().first()

fun View.clicks(): Flow<Unit> = callbackFlow {
    setOnClickListener {
        trySend(Unit)
    }
    awaitClose()
}.buffer(Channel.UNLIMITED)

fun View.setDisabledState(disable: Boolean) {
    // A disabled view is dimmed to half opacity, and an enabled one is restored to full opacity.
    alpha = if (disable) .5f else 1f
    isEnabled = !disable
}

fun View.focusChanged(): Flow<Boolean> = callbackFlow {
    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        trySend(hasFocus)
    }
    awaitClose()
}.buffer(Channel.UNLIMITED)

fun View.visibilityChanges(): Flow<Int> = callbackFlow {
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        // This fires on every global layout pass, so the same visibility value can be emitted many
        // times in a row.
        trySend(visibility)
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    awaitClose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
}.buffer(Channel.UNLIMITED)

/**
 * 将 [this] 的命中矩形相对于 [rootView] 的偏移累计到给定的 [hitRect] 上。
 *
 * 如果祖先链的强制转换失败或未到达指定的 [rootView]，
 * 则将 [hitRect] 置为 (-1, -1, -1, -1)。
 */
fun View.computeHitRect(rootView: View, hitRect: android.graphics.Rect) {
    getHitRect(hitRect)
    var hostView = parent as? ViewGroup
    while (hostView != null && hostView != rootView) {
        // For example, a view at left 10 inside a parent at left 20 that sits directly in rootView
        // ends with left 30.
        hitRect.offset(hostView.left, hostView.top)
        hostView = hostView.parent as? ViewGroup
    }
    // The loop stops equal to rootView only when the root was reached, and a null or non-ViewGroup
    // parent leaves a mismatch.
    if (hostView != rootView) {
        hitRect.set(-1, -1, -1, -1)
    }
}

fun View.windowFocusChanges(): Flow<Boolean> = callbackFlow {
    val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        trySend(hasFocus)
    }
    viewTreeObserver.addOnWindowFocusChangeListener(listener)
    awaitClose { viewTreeObserver.removeOnWindowFocusChangeListener(listener) }
}.buffer(Channel.UNLIMITED)
