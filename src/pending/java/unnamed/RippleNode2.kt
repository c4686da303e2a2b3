/*
 * Draws Android ripples through a RippleHostView taken from a RippleContainer. The container is
 * created on the first showRipple, in the host view group found through a composition local.
 * showRipple starts the view with the interaction, bounds, size, radius, color and alpha, then
 * stores it, and drawRipple refreshes and paints the stored view on each frame. hideRipple and
 * clearHostView act only on that view, and onDetach passes the node to the container's o0000OoO.
 */
package unnamed

import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

@StabilityInferred(parameters = 0)
class RippleNode2(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Float,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha
) : CommonRippleNode(
    interactionSource = interactionSource,
    bounded = bounded,
    radius = radius,
    color = color,
    rippleAlpha = rippleAlpha
), RippleHostKey {
    private var rippleContainer: RippleContainer? = null
    private var hostView: RippleHostView? = null

    private fun obtainRippleContainer(): RippleContainer {
        return rippleContainer.run {
            if (this != null) {
                this
            } else {
                val container = createRippleContainer(
                    findHostViewGroup(
                        this@RippleNode2.currentValueOf(AndroidCompositionLocals_androidKt.OooO())
                    )
                ).also { rippleContainer = it }
                container
            }
        }
    }

    private fun setHostView(value: RippleHostView?) {
        hostView = value
        // Invalidates drawing so the next draw uses the new view, or draws nothing when it is
        // null.
        DrawInvalidator.invalidate(this)
    }

    override fun clearHostView() {
        setHostView(null)
    }

    override fun onDetach() {
        // A null container means no ripple was ever shown, so nothing runs.
        rippleContainer?.o0000OoO(this)
    }

    override fun showRipple(interaction: Interaction, size: Long, targetRadius: Float) {
        val container = obtainRippleContainer()
        val hostView = container.o0000o0(this)
        hostView.o0000o0(
            interaction,
            bounded,
            size,
            targetRadius.fromFloat(),
            color,
            rippleAlpha().alpha,
            {
                // Lets the host view request a redraw of this node.
                DrawInvalidator.invalidate(this)
            }
        )
        setHostView(hostView)
    }

    override fun hideRipple(interaction: Interaction) {
        hostView?.o0000o()
    }

    override fun drawRipple(drawScope: DrawScope) {
        val canvas = drawScope.drawContext.canvas
        hostView?.run {
            // The current size, color and alpha are supplied on every draw, not only when the
            // ripple starts.
            o0000oO0(rippleSize, color, rippleAlpha().alpha)
            draw(canvas.nativeCanvas)
        }
    }
}
