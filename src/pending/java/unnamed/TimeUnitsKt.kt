/*
 * Returns (high + low) times one million; high 2 and low 3 give 5,000,000.
 */
package unnamed

public fun TimeValue.toNanos(
  initialValue: AnimationVector,
  targetValue: AnimationVector,
  initialVelocity: AnimationVector
): Long = (high + low) * 1_000_000L
