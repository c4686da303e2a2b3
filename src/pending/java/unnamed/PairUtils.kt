/*
 * True when the pair is null or both numbers equal zero.
 */
package unnamed

fun EventData<out Number, out Number>?.isZeroPair(): Boolean {
    return this == null || first.toDouble() == 0.0 && second.toDouble() == 0.0
}
