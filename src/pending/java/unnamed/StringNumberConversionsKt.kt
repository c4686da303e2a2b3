package unnamed

import kotlin.SinceKotlin

/**
 * Throws a [NumberFormatException] reporting that [input] is not a valid number.
 */
internal fun throwInvalidNumber(input: String): Nothing {
    throw NumberFormatException("Invalid number format: '$input'")
}

@SinceKotlin("1.1")
public fun String.toIntOrNull(): Int? = toIntOrNull(10)

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
public fun String.toIntOrNull(radix: Int): Int? {
    RadixChecks.checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    // Digits are accumulated as a negative number, because the negative range holds one more value
    // than the positive.
    var limit = -Int.MAX_VALUE
    var isNegative = false

    val firstChar = this[index]
    // Any char below '0' is treated as a sign, and only '-' and '+' pass.
    val hasSign = firstChar.compareTo('0') < 0
    if (hasSign) {
        index++
        // If the only available char is a sign char, return.
        if (length == 1) return null

        if (firstChar == '-') {
            limit = Int.MIN_VALUE
            isNegative = true
        } else if (firstChar != '+') return null
    }

    var result = 0

    // Once result is below multmin, multiplying by radix would pass limit.
    val multmin = limit / radix
    while (index < length) {
        val digit = DigitParsing.digitOf(this[index], radix)
        if (digit < 0) return null
        if (result < multmin) return null

        result *= radix

        // Checks result - digit >= limit without overflow; "2147483648" fails with -2147483640 <
        // -2147483639, while "-2147483648" passes.
        if (result < limit + digit) return null

        result -= digit
        index++
    }
    // Negating is safe here, because without '-' the limit kept result at or above -Int.MAX_VALUE.
    return if (isNegative) result else -result
}

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
public fun String.toLongOrNull(): Long? = toLongOrNull(10)

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
@SinceKotlin("1.1")
public fun String.toLongOrNull(radix: Int): Long? {
    RadixChecks.checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    // This uses the same negative accumulation and overflow checks as the Int version.
    var limit = -Long.MAX_VALUE
    var isNegative = false

    val firstChar = this[index]
    val hasSign = firstChar.compareTo('0') < 0
    if (hasSign) {
        index++
        // If the only available char is a sign char, return.
        if (length == 1) return null

        when (firstChar) {
            '-' -> {
                limit = Long.MIN_VALUE
                isNegative = true
            }
            '+' -> {}
            else -> return null
        }
    }

    var result = 0L

    val multmin = limit / radix
    while (index < length) {
        val digit = DigitParsing.digitOf(this[index], radix)
        if (digit < 0) return null
        if (result < multmin) return null

        result *= radix

        if (result < limit + digit) return null

        result -= digit
        index++
    }
    return if (isNegative) result else -result
}
