/*
 * Rounds a float half-up to a given number of decimals and renders it as text, with fixed strings
 * for NaN and infinities.
 */
package unnamed

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow

fun Float.formatFloat(digits: Int) : String {
    if(isNaN()) {
        return "NaN"
    } else if(isInfinite()) {
        if(this < 0) {
            return "-Infinity"
        }
        return "Infinity"
    } else {
        val digit = max(digits, 0);
        val realPrecision = 10f.pow(digit)

        val i = this * realPrecision
        val intPart = floor(i).toInt();
        // Half-up by hand: 2.5 with digits 0 gives intPart 2 and fraction 0.5, so 3 and "3".
        val result = (if (i - intPart >= 0.5f) intPart + 1 else intPart) / realPrecision

        if(digit > 0) {
            return (result).toString()
        } else {
            return result.toInt().toString()
        }
    }
}
