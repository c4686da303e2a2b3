/*
 * JSON reader over an in-memory String that keeps a cursor in position, with -1 marking that input
 * has run out. Each method skips JSON whitespace and advances the cursor. readString takes a
 * direct substring when no backslash appears before the closing quote, and hands off to unescape
 * otherwise. Token codes come from JsonToken.fromChar.
 */
package unnamed

/**
 * Json reader for [String] inputs
 */
class StringJsonReader(private val source: String) : JsonReaderBase() {
    override fun getSource(): String = source

    override fun readString(): String {
        expect('"')
        var currentPosition = position
        val nextQuote = source.indexOf('"', currentPosition)
        // A missing closing quote goes through checkEof first, then fail.
        if (nextQuote == -1) {
            checkEof()
            fail(1, false)
        }

        // Now when we know there is an ending, check if it is escaped
        for (i in currentPosition until nextQuote) {
            val c = source[i]
            if (c == '\\') {
                // unescape receives the whole source, the string's start and the index of the
                // first backslash.
                return unescape(source, position, i)
            }

        }
        // The cursor moves past the closing quote. For example, with source "ab" and the cursor at
        // 1, the closing quote is found at 3, so the method returns ab and sets position to 4.
        position = nextQuote + 1

        return source.substring(currentPosition, nextQuote)
    }

    override fun skipWhitespace(): Int {
        var current = position
        // A cursor of -1 is returned unchanged.
        if (current == -1) return current

        while (current < source.length) {
            when (source[current]) {
                ' ', '\n', '\r', '\t' -> {
                    current++
                }

                else -> {
                    break
                }
            }
        }

        // position can equal source.length when only whitespace remained.
        position = current
        return current
    }

    override fun checkPosition(position: Int): Int {
        if (position >= source.length) {
            return -1
        }

        return position
    }

    override fun peekToken(): Byte {
        while (true) {
            val i = position
            // End of input, including the -1 state, yields token 10.
            if (i == -1 || i >= source.length) {
                return 10
            }

            // position advances past the examined char, so each peek also consumes it.
            val char = source[position++]
            val token = JsonToken.fromChar(char)
            // Token 3 is whitespace and is skipped
            if (token == 3.toByte()) continue

            return token
        }
    }

    override fun isNextValue(): Boolean {
        var current = position
        if (current == -1) return false

        while (current < source.length) {
            when (source[current]) {
                ' ', '\n', '\r', '\t' -> {
                    current++
                    continue
                }

                else -> {
                    // The cursor stops on the first non-whitespace char without consuming it.
                    position = current
                    return isValueStart(source[current])
                }
            }
        }

        position = current
        return false
    }

    override fun readValueForKey(keyToMatch: String, isLenient: Boolean): String? {
        // The cursor is saved so the lookahead is undone; finally restores it and then consumes a
        // separator, so only that step moves position.
        val oldPosition = position
        try {
            val token = peekToken()
            // Any mismatch in token kind or key text returns null.
            if (token != 6.toByte()) return null

            val key = readStringValue(isLenient)
            if (keyToMatch != key) return null
            consumeSeparator()

            val value = peekToken()
            if (value != 5.toByte()) return null

            return readStringValue(isLenient)
        } finally {
            position = oldPosition
            consumeSeparator()
        }
    }

    override fun consumeComma(): Boolean {
        val current = skipWhitespace()
        // The comma is consumed only when it follows whitespace; end of input or -1 returns false.
        if (current != source.length && current != -1 && source[current] == ',') {
            position++
            return true
        }
        return false
    }

    override fun expect(expected: Char) {
        if (position == -1) {
            failExpected(expected)
        }

        // Whitespace is skipped; the first other char must equal expected, or the read fails.
        while (position < source.length) {
            when (val char = source[position++]) {
                ' ', '\n', '\r', '\t' -> {
                    continue
                }

                else -> {
                    if (char == expected) {
                        return
                    }
                    failExpected(expected)
                }
            }
        }

        // Running off the end marks the reader as exhausted before failing.
        position = -1
        failExpected(expected)
    }
}
