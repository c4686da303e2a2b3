package unnamed

// Escape sequence for each char code below 93; null where the character is written as is
private val escapeTable: Array<String?> = arrayOfNulls<String>(93).also { table ->
    for (code in 0 until 32) {
        table[code] = "\\u" + toHexDigit(code shr 12) + toHexDigit(code shr 8) + toHexDigit(code shr 4) + toHexDigit(code)
    }
    table['"'.code] = "\\\""
    table['\\'.code] = "\\\\"
    table['\t'.code] = "\\t"
    table['\b'.code] = "\\b"
    table['\n'.code] = "\\n"
    table['\r'.code] = "\\r"
    // Code 12 is form feed, which Kotlin char literals cannot write as an escape.
    table[12] = "\\f"
}

// 1 for control characters written as a unicode escape, the letter after the backslash for short escapes
private val escapeFlags: ByteArray = ByteArray(93).also { flags ->
    for (code in 0 until 32) {
        flags[code] = 1
    }
    flags['"'.code] = '"'.code.toByte()
    flags['\\'.code] = '\\'.code.toByte()
    flags['\t'.code] = 't'.code.toByte()
    flags['\b'.code] = 'b'.code.toByte()
    flags['\n'.code] = 'n'.code.toByte()
    flags['\r'.code] = 'r'.code.toByte()
    flags[12] = 'f'.code.toByte()
}

fun StringBuilder.appendEscapedString(value: String) {
    append('"')
    var runStart = 0
    val n = value.length
    for (i in 0 until n) {
        val c = value[i]
        // Chars at 93 or above, including all non-ASCII, are copied unchanged; 93 covers '\\' at
        // 92, the highest escaped code.
        if (c.code < escapeTable.size) {
            val replacement = escapeTable[c.code]
            if (replacement != null) {
                // This copies the unescaped run since the last escape before writing the
                // replacement.
                append(value, runStart, i)
                append(replacement)
                runStart = i + 1
            }
        }
    }
    // When runStart is still 0 nothing was escaped, so the whole string is appended in one step.
    if (runStart != 0) {
        append(value, runStart, value.length)
    } else {
        append(value)
    }
    append('"')
}

private fun toHexDigit(i: Int) = run {
    val d = i and 15
    // Lowercase hex is produced: 11 gives 'b'.
    if (d < 10) d + '0'.code else d + 'a'.code - 10
}.toChar()

/**
 * The match ignores case, so "TRUE" gives true, and anything else, including "" or "1", gives
 * null.
 */
fun String.parseBoolean(): Boolean? {
    return if (equals("true", ignoreCase = true)) {
        true
    } else if (equals("false", ignoreCase = true)) {
        false
    } else {
        null
    }
}
