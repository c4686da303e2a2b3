/*
 * Wraps another animation spec, so that converting it returns the wrapped spec's converted
 * animation inside a DelayedVectorizedAnimation that carries startDelayNanos.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
private class DelayedAnimationSpec<T>(
    private val animationSpec: Convertible2<T>,
    private val startDelayNanos: Long
) : Convertible2<T> {
    override fun <V : ud> convert(converter: gm9<T, V>): AnimationState2<V> {
        val vectorizedSpec = animationSpec.convert(converter)
        return DelayedVectorizedAnimation(vectorizedSpec, startDelayNanos)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DelayedAnimationSpec<*>) {
            return false
        }

        // Equality and hashCode both use the wrapped spec and the delay, so two wrappers match
        // only when both values match.
        return other.startDelayNanos == this.startDelayNanos && other.animationSpec == this.animationSpec
    }

    override fun hashCode(): Int {
        return this.animationSpec.hashCode() * 31 + this.startDelayNanos.hashCode()
    }
}
