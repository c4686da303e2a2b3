/*
 * Gives TransformScope.transformBy defaults of zoom 1, zero pan and zero rotation, which leave
 * that component unchanged.
 */
package unnamed

import androidx.compose.foundation.gestures.TransformScope
import androidx.compose.ui.geometry.Offset

/**
 * The inner call resolves to the member transformBy, because Kotlin prefers a member over an
 * extension, so it does not recurse.
 */
fun TransformScope.transformBy(
    zoomChange: Float = 1f,
    panChange: Offset = Offset.Zero,
    rotationChange: Float = 0f
): Unit = this.transformBy(zoomChange, panChange, rotationChange)
