package unnamed

/**
 * Size 93 covers codes 0 through 92 ('\\'). Any character at or above 93 is written literally.
 */
private val escapes: Array<String?> = arrayOfNulls<String>(93).apply {
    // Control characters are written as unicode escapes.
    for (i in 0..31) {
        this[i] = "\\u" +
                hexDigit((i shr 12) and 0xf) + hexDigit((i shr 8) and 0xf) +
                hexDigit((i shr 4) and 0xf) + hexDigit((i and 0xf))
    }
    // These assignments run after the loop. They replace the unicode escapes for tab, backspace,
    // newline, carriage return and form feed with short forms.
    this['\"'.code] = "\\\""
    this['\\'.code] = "\\\\"
    this['\t'.code] = "\\t"
    this['\b'.code] = "\\b"
    this['\n'.code] = "\\n"
    this['\r'.code] = "\\r"
    this['\u000C'.code] = "\\f"
}

/**
 * Maps a character (as in the ASCII table) to an indication of how it should
 * be escaped in JSON strings. The values in this array are:
 *
 *  * 0 - the default; the character may appear literally in a JSON string
 *  * 34 (ASCII ") - the character is escaped with a '\' before the
 * ASCII value of the character
 *  * 92 (ASCII \) - the character is escaped with a '\' before the
 * ASCII value of the character
 *  * 1 - the character is replaced with a unicode escape sequence
 * holding the hex value of the character
 *  * 't','b','n','r','f' - a special JSON character (tab, backspace,
 * newline, carriage return or form feed), escaped with a '\' before
 * the given letter
 */
private val escapeFlags = ByteArray(93).apply {
    var i = 0
    while (i <= 31) {
        this[i] = 1
        i++
    }
    this['\"'.code] = '\"'.code.toByte()
    this['\\'.code] = '\\'.code.toByte()
    this['\t'.code] = 't'.code.toByte()
    this['\b'.code] = 'b'.code.toByte()
    this['\n'.code] = 'n'.code.toByte()
    this['\r'.code] = 'r'.code.toByte()
    this['\u000C'.code] = 'f'.code.toByte()
}

fun StringBuilder.appendEscaped(value: String) {
    this.append('\"')
    var last = 0
    val l = value.length
    for (i in 0 until l) {
        val c = value[i]
        // Characters with no escape are not copied one by one. They are appended later in a single
        // block.
        if (c.code >= escapes.size || escapes[c.code] == null) {
            continue
        }
        append(value, last, i)
        append(escapes[c.code])
        last = i + 1
    }
    // last stays 0 only when nothing was escaped, so the whole string is appended at once.
    if (last != 0) {
        append(value, last, value.length)
    } else {
        append(value)
    }
    this.append('\"')
}

fun String.toBooleanOrNull(): Boolean? {
    // Matching ignores case: "TRUE" gives true, while "yes" or "1" give null.
    return if (this.equals("true", ignoreCase = true)) {
        true
    } else if (this.equals("false", ignoreCase = true)) {
        false
    } else {
        null
    }
}

/**
 * Only the low four bits are used, so 11 gives 'b'.
 */
private fun hexDigit(i: Int): Char {
    val j = i and 0xf
    return if (j < 10) '0' + j else 'a' + (j - 10)
}
