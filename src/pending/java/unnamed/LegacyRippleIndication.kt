package unnamed

import android.view.ViewGroup
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

@Deprecated("Replaced by the new RippleNode implementation")
class LegacyRippleIndication(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val viewGroup: ViewGroup
) : RippleIndicationInstance(bounded, rippleAlpha), RememberObserver, RippleHostKey {
    /** The [RippleContainer] attached to [viewGroup], created on first use. */
    private var rippleContainer: RippleContainer? = null

    /** Toggled by [onInvalidate]; read while drawing so that a toggle triggers a redraw. */
    private var pressed by mutableStateOf(true)

    /** The [RippleHostView] for the ripple that is currently shown. */
    private var hostView by mutableStateOf<RippleHostView?>(null)

    // Values populated during the draw phase, used to determine where the ripple should be drawn.
    /** The size of the area the ripple is drawn in. */
    private var size = Size.Zero

    /** The maximum radius that the ripple can take, in pixels. */
    private var maxRadius: Int = -1

    /**
     * Given to the host view so that it can request a redraw by flipping pressed.
     */
    private val onInvalidate: () -> Unit = { pressed = !pressed }

    /** Returns the [RippleContainer], creating and attaching one to [viewGroup] if needed. */
    private fun acquireRippleContainer(): RippleContainer {
        // Created once, then reused for every later press until this instance is released.
        return rippleContainer ?: run {
            val container = RippleContainerUtils.createContainer(viewGroup)
            rippleContainer = container
            container
        }
    }

    /** Releases this ripple's host view from [rippleContainer]. */
    private fun removeRipple() {
        rippleContainer?.disposeRippleIfNeeded(this)
    }

    override fun ContentDrawScope.draw() {
        // Size and maxRadius are only set here, so a showRipple call before the first draw passes
        // Size.Zero and -1.
        this@LegacyRippleIndication.size = size
        // A NaN radius means the radius is computed from the drawn size and the bounded flag.
        maxRadius = if (radius.value.isNaN()) {
            RippleRadius.computeRadius(this, bounded, size).roundToInt()
        } else {
            radius.roundToPx()
        }
        val rippleColor = color.value
        val pressedAlpha = rippleAlpha.value.pressedAlpha
        // Content is drawn first so that the state layer and the ripple paint over it.
        drawContent()
        drawStateLayer(radius, rippleColor)
        val canvas = drawContext.canvas
        // Read so that toggling it invalidates this draw.
        pressed

        // Fresh size, color and alpha are applied on each draw, so changes reach a ripple that is
        // already showing.
        hostView?.run {
            setRippleProperties(
                this@draw.size,
                rippleColor,
                pressedAlpha
            )
            draw(canvas.nativeCanvas)
        }
    }

    /**
     * Abandoned and forgotten both release the host view held for this instance.
     */
    override fun onAbandoned() {
        removeRipple()
    }

    override fun onRemembered() {
    }

    override fun onForgotten() {
        removeRipple()
    }

    override fun showRipple(interaction: PressInteraction.Press, scope: CoroutineScope) {
        // The host view is looked up with this instance as its key.
        val hostView = acquireRippleContainer().getRippleHostView(this)
        hostView.addRipple(
            interaction,
            bounded,
            size,
            maxRadius,
            color.value,
            rippleAlpha.value.pressedAlpha,
            onInvalidate
        )
        // Kept in state so that the next draw paints through this host view.
        this.hostView = hostView
    }

    override fun hideRipple(interaction: PressInteraction.Press) {
        // The interaction is not checked; whatever ripple the host view is showing gets removed.
        hostView?.removeRipple()
    }

    override fun resetHostView() {
        // The next draw skips the host view until showRipple sets one again.
        hostView = null
    }
}
