/*
 * Checks that a radix is within 2..36, and wraps Character's digit lookup and its two whitespace
 * tests.
 */
package unnamed

@PublishedApi
internal fun checkRadix(radix: Int): Int {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }
    return radix
}

fun digitOf(char: Char, radix: Int): Int = Character.digit(char.code, radix)

fun Char.isWhitespace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)
