/*
 * Extension helpers for Compose float animation specs. One reads a spec's velocity at the end of
 * its own duration. The others turn a float spec into a vectorized spec, and the "Of" variants
 * only delegate to the plain ones.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec

fun FloatAnimationSpec.getVelocity(
    initialValue: Float,
    targetValue: Float,
    initialVelocity: Float
): Float {
    // Using the full duration as the play time gives the velocity at the moment the animation
    // finishes.
    val velocityFromNanos = getVelocityFromNanos(
        getDurationNanos(initialValue, targetValue, initialVelocity),
        initialValue,
        targetValue,
        initialVelocity
    )
    return velocityFromNanos
}

/**
 * Takes the spec as a parameter rather than a receiver and forwards to its vectorize.
 */
fun <V : AnimationVector> vectorize(
    spec: FloatAnimationSpec,
    converter: TwoWayConverter<Float, V>
): VectorizedAnimationSpec<V> = spec.vectorize(converter)

// A float spec needs no converter to be vectorized.
fun <V : AnimationVector> FloatAnimationSpec.createVectorizedSpec(
    converter: TwoWayConverter<Float, V>
): VectorizedFloatAnimationSpec<V> = VectorizedFloatAnimationSpec(this)

fun FloatAnimationSpec.getVelocityOf(
    initialValue: Float,
    targetValue: Float,
    initialVelocity: Float,
): Float {
    // Resolves to the extension above, so the result is the same end-of-duration velocity.
    val velocityFromNanos = getVelocity(
        initialValue,
        targetValue,
        initialVelocity
    )
    return velocityFromNanos
}

fun <V : AnimationVector> FloatAnimationSpec.createVectorizedSpecOf(
    converter: TwoWayConverter<Float, V>
): VectorizedFloatAnimationSpec<V> = createVectorizedSpec(converter)
