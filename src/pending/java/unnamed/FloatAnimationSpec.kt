/*
 * Declares float animation queries that all take the same initial value, target and initial
 * velocity: value and velocity at a play time in nanoseconds, duration in nanoseconds and end
 * value, plus vectorize, which builds a VectorizedSpec through a converter.
 */
package unnamed

interface FloatAnimationSpec : Convertible2<Float> {
    fun <V : AnimationVector> vectorize(
            converter: TwoWayConverter<Float, V>
    ): VectorizedSpec<V>

    fun getValueFromNanos(
            playTimeNanos: Long,
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
    ): Float

    fun getVelocityFromNanos(
            playTimeNanos: Long,
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
    ): Float

    fun getDurationNanos(
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
    ): Long

    fun getEndValue(
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
    ): Float
}
