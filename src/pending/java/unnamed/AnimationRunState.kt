package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The state of a running animation.
 *
 * @property value The value of animation.
 */
class AnimationRunState<T, V : AnimationVector>
/**
 * Internal constructor, so only this module creates runs and supplies onCancel.
 */
internal constructor(
    initialValue: T,
    /**
     * [typeConverter] that converts the given type [T] to an [AnimationVector] for animation
     * system.
     */
    private val typeConverter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    lastFrameTimeNanos: Long,
    targetValue: T,
    startTimeNanos: Long,
    isRunning: Boolean,
    onCancel: () -> Unit
) {

  /**
   * Compose snapshot state, so reads of value are observed and trigger recomposition when it
   * changes.
   */
  private val currentValue = mutableStateOf(initialValue)

  /**
   * The velocity of the animation in [AnimationVector] form. The [velocityVector] may be mutated
   * by the animation system.
   */
  var velocityVector: V = initialVelocityVector.copy()

  /**
   * [lastFrameTimeNanos] stores the frame time observed in the last recorded frame.
   */
  var lastFrameTimeNanos: Long = lastFrameTimeNanos

  /**
   * The time offset of this animation run, [Long.MIN_VALUE] until it is set.
   */
  var offsetTimeNanos = Long.MIN_VALUE

  /**
   * The target of the animation.
   */
  private val targetValue: T = targetValue

  /**
   * The start time of the animation in nanoseconds.
   */
  val startTimeNanos: Long = startTimeNanos

  /**
   * Whether or not the animation is running.
   */
  var isRunning by mutableStateOf(isRunning)

  /**
   * called when this animation is canceled
   */
  private val onCancel: () -> Unit = onCancel

  /**
   * The current value set to the animation state.
   */
  var value: T
    set(value) {
      currentValue.value = value
    }
    get() = currentValue.value

  /**
   * Cancels the animation.
   */
  fun cancel() {
    // Cleared before onCancel runs, so the callback already sees the run as stopped.
    isRunning = false
    onCancel()
  }

  /**
   * Converts [velocityVector] to a new instance of [T].
   */
  fun convertVelocityToValue(): T {
    // Reads velocityVector at call time, which the animation system may have mutated since
    // construction.
    return typeConverter.convertFromVector(velocityVector)
  }
}
