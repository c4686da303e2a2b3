/*
 * Char helpers: a case-aware character comparison, and a String conversion delegated to
 * CharStrings.fromChar.
 */
package unnamed

import kotlin.SinceKotlin

fun Char.equalsIgnoreCase(other: Char, ignoreCase: Boolean): Boolean =
    if (this == other) {
        true
    } else if (!ignoreCase) {
        false
    } else {
        val thisUpper = this.uppercaseChar()
        var oriThis = other
        val otherUpper = oriThis.uppercaseChar()
        // Both cases are tried, so 'a' versus 'A' matches via 'A'.
        thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
    }

@SinceKotlin("1.5")
fun Char.charToString(): String = CharStrings.fromChar(this)
