/*
 * Supplies snap behavior for bringing items into view: a custom position that places items 30%
 * into the container, animated over 125 ms. lazyDefaultSpec picks it on devices with the leanback
 * feature.
 */
package unnamed

import android.content.pm.PackageManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.platform.LocalContext
import kotlin.math.absoluteValue

object BringIntoViewDefaults {
    val defaultSpec: SnapPosition = object : SnapPosition {
        private val containerFraction = 0.3f
        private val dampingFactor = 0f

        override fun calculateOffset(
            offset: Float,
            size: Float,
            containerSize: Float
        ): Float {
            // The offset terms cancel, so dst is the absolute item size.
            val dst = (size + offset - offset).absoluteValue
            val visible = dst <= containerSize

            // With damping at zero, target is always 30% of containerSize.
            var target = containerSize * containerFraction - dampingFactor * dst
            // The item fits but would not be fully shown: align its trailing edge with the container end
            if (visible && containerSize - target < dst)
                // Example: container 100, size 80 and offset 50 give target 30, then 20, so the
                // method returns 30.
                target = containerSize - dst

            return offset - target
        }

        override val animationSpec: AnimationSpec<Float>
            get() = tweenSpec
    }
    private val tweenSpec: AnimationSpec<Float> =
        tween(durationMillis = 125, easing = CubicBezierEasing(0.25f,0.1f,0.25f,1f))

    @ExperimentalFoundationApi
    val lazyDefaultSpec: SpecLocal<SnapPosition> = LocalFactory.compositionLocalOf<SnapPosition> { scope ->
        if (scope.currentValue(LocalContext).packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK))
            // Other devices fall back to SnapPosition.Start.
            defaultSpec
        else SnapPosition.Start
    }
}
