/*
 * Declares shared constant values so callers need not rebuild them.
 */
package unnamed

// Pre-allocated half-float constants
private val one = HalfFloat.fromFloat(1.0f)
private val minusOne = HalfFloat.fromFloat(-1.0f)
val half: Float = Float.fromBits(0x3f000000)
