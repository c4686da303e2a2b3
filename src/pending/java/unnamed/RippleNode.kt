/*
 * Draws press ripples, keeping one animation per press interaction. A new press finishes every
 * running animation before starting its own in a coroutine. That coroutine removes its entry and
 * redraws when it ends, even on cancellation.
 */
package unnamed

import androidx.collection.MutableScatterMap
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

internal class RippleNode private constructor(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Dp,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha,
) : CommonRippleNode(interactionSource, bounded, radius, color, rippleAlpha) {
    /**
     * Entries live from addRipple until their animation coroutine ends.
     */
    private val animations = MutableScatterMap<PressInteraction.Press, RippleAnimation>()

    override fun clearRipples() {
        animations.clear()
    }

    override fun addRipple(interaction: PressInteraction.Press, size: Size, targetRadius: Float) {
        // Older ripples are finished, not removed; they keep drawing until their own coroutines
        // end.
        animations.forEach { _, animation -> animation.finish() }

        // Only bounded ripples start at the press position; unbounded ones get a null origin.
        val rippleAnimation = RippleAnimation(
            origin = if (bounded) interaction.pressPosition else null,
            radius = targetRadius,
            bounded = bounded
        ).also {
            animations[interaction] = it
        }
        // The finally block ensures the entry is dropped and the area redrawn even if the
        // animation is cancelled.
        scope.launch {
            try {
                rippleAnimation.animate()
            } finally {
                animations.remove(interaction)
                invalidateDraw()
            }
        }

        invalidateDraw()
    }

    override fun DrawScope.draw() {
        val alpha = rippleAlpha().alpha

        // A zero alpha skips drawing every ripple while their animations keep running.
        if (alpha != 0f) {
            animations.forEach { _, animation ->
                with(animation) {
                    draw(color.copy(alpha = alpha))
                }
            }
        }
    }

    /**
     * Only requests the finish; the entry stays until the animation coroutine removes it.
     */
    override fun removeRipple(interaction: PressInteraction.Press) {
        animations[interaction]?.finish()
    }
}
