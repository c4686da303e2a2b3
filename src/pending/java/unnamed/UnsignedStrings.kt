/*
 * Parses strings into unsigned integers of each width. The throwing forms call the OrNull forms
 * and hand a null result to throwInvalidNumber. The UByte and UShort parsers parse as UInt first
 * and reject values above their own maximum, while UInt and ULong each run the same digit loop. A
 * string parses only if it is non-empty, has at most one leading '+' followed by at least one
 * digit, and contains only digits of the radix; a '-' fails. uintToString widens to Long so that
 * values above Int.MAX_VALUE print as positive.
 */
package unnamed

fun String.parseUShort(): UShort = parseUShortOrNull() ?: throwInvalidNumber(this)

/**
 * For example, UInt.MAX_VALUE with radix 16 prints as "ffffffff".
 */
fun UInt.uintToString(radix: Int): String = toLong().toString(radix)

fun String.parseUInt(): UInt = parseUIntOrNull() ?: throwInvalidNumber(this)

fun String.parseULong(): ULong = parseULongOrNull() ?: throwInvalidNumber(this)

fun String.parseUInt(radix: Int): UInt = parseUIntOrNull(radix) ?: throwInvalidNumber(this)

fun String.parseUByte(): UByte = parseUByteOrNull() ?: throwInvalidNumber(this)

fun String.parseUShortOrNull(): UShort? = parseUShortOrNull(10)

fun String.parseUShortOrNull(radix: Int): UShort? {
    val uint = parseUIntOrNull(radix)
    // "70000" parses as UInt 70000, which is above 65535, so the result is null rather than a
    // truncated value.
    return if (uint != null && uint <= UShort.MAX_VALUE.toUInt()) uint.toUShort() else null
}

fun String.parseUByteOrNull(): UByte? = parseUByteOrNull(10)

fun String.parseUByteOrNull(radix: Int): UByte? {
    val uint = parseUIntOrNull(radix)
    return if (uint != null && uint <= UByte.MAX_VALUE.toUInt()) uint.toUByte() else null
}

fun String.parseUIntOrNull(): UInt? = parseUIntOrNull(10)

fun String.parseUIntOrNull(radix: Int): UInt? {
    checkRadix(radix)

    val length = length
    if (length == 0) return null

    var index: Int
    var firstChar = get(0)
    // Only characters below '0' count as a sign, and a lone "+" fails on the length check.
    if (firstChar < '0') {
        index = 1
        if (length == 1) return null

        if (firstChar != '+') return null
    } else {
        index = 0
    }

    var result = 0U
    val uRadix = radix.toUInt()
    // Starts with the smallest limit (radix 36) and is only recomputed for the real radix once exceeded
    val limitForMaxRadix = UInt.MAX_VALUE / 36U
    var limit = limitForMaxRadix
    while (index < length) {
        val digit = digitOf(get(index), radix)
        if (digit < 0) return null
        if (result > limit) {
            // Once the limit has already been raised, passing it again means the next multiply
            // would overflow.
            if (limit != limitForMaxRadix) return null

            limit = UInt.MAX_VALUE / uRadix
            if (result > limit) return null
        }

        val beforeAdding = result * uRadix
        result = beforeAdding + digit.toUInt()
        // The addition wrapped around, so the number does not fit
        if (result < beforeAdding) return null
        index++
    }

    return result
}

fun String.parseULongOrNull(): ULong? = parseULongOrNull(10)

fun String.parseULongOrNull(radix: Int): ULong? {
    checkRadix(radix)

    val length = length
    if (length == 0) return null

    var index: Int
    var firstChar = get(0)
    if (firstChar < '0') {
        index = 1
        if (length == 1) return null

        if (firstChar != '+') return null
    } else {
        index = 0
    }

    val uRadix = radix.toULong()
    var result = 0UL
    // Starts with the smallest limit (radix 36) and is only recomputed for the real radix once exceeded
    val limitForMaxRadix = ULong.MAX_VALUE / 36UL
    var limit = limitForMaxRadix
    while (index < length) {
        val digit = digitOf(get(index), radix)
        if (digit < 0) return null
        if (result > limit) {
            if (limit != limitForMaxRadix) return null

            limit = ULong.MAX_VALUE / uRadix
            if (result > limit) return null
        }

        val beforeAdding = result * uRadix
        result = beforeAdding + digit.toULong()
        // The addition wrapped around, so the number does not fit
        if (result < beforeAdding) return null
        index++
    }

    return result
}
