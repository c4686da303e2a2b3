/*
 * Turns a constant text into parser operations. A leading run of digits becomes a
 * NumberSpanOperation, the middle becomes a PlainStringOperation, and a trailing run of digits
 * becomes another NumberSpanOperation. The formatter side emits the text unchanged through
 * NamedKey, and equality depends only on text.
 */
package unnamed

class ConstantFormatStructure<Target>(private val text: String) : FormatStructure<Target> {
    override fun createFormatter(): ValueFormatter<Target> {
        return NamedKey(text)
    }

    override fun getStructure(): ParserStructure<Target> {
        var remainingText = text

        return ParserStructure(buildList {
            if (remainingText.isNotEmpty() && remainingText[0].isDigit()) {
                // ch is the first non-digit character. Every character before it is a digit, so
                // indexOf(ch) returns exactly its position even if ch occurs again later.
                val ch = remainingText.find { !it.isDigit() }
                val integerPart = if (ch != null) {
                    remainingText.substring(0, remainingText.indexOf(ch))
                } else {
                    remainingText
                }
                add(NumberSpanOperation(listOf(PredefinedStringRule(integerPart))))
                remainingText = if (ch != null) {
                    remainingText.substring(remainingText.indexOf(ch))
                } else {
                    ""
                }
            }
            // This runs on what is left after any leading digits are taken. For "12ab34", the
            // leading "12" has already been added, leaving "ab34". The last non-digit is at index
            // 1, so "ab" is added as plain text and "34" as a number. For a text made only of
            // digits, the first branch takes all of it and nothing more is added here.
            if (remainingText.isNotEmpty() && remainingText.last().isDigit()) {
                val nonDigitCharPos = remainingText.indices.findLast { !remainingText[it].isDigit() }
                val notIntegerPart = if (nonDigitCharPos != null) {
                    remainingText.substring(0, nonDigitCharPos + 1)
                } else {
                    ""
                }
                add(PlainStringOperation(notIntegerPart))
                val integerStartPos = remainingText.indices.findLast { !remainingText[it].isDigit() }
                val integerPart = if (integerStartPos != null) {
                    remainingText.substring(integerStartPos + 1)
                } else {
                    remainingText
                }
                add(NumberSpanOperation(listOf(PredefinedStringRule(integerPart))))
            } else if (remainingText.isNotEmpty()) {
                add(PlainStringOperation(remainingText))
            }
        }, emptyList())
    }

    /**
     * Matches any ConstantFormatStructure with the same text, whatever its type argument; null or
     * any other type gives false.
     */
    override fun equals(other: Any?): Boolean = other?.let { it as? ConstantFormatStructure<*> }?.text == text

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String {
        return "ConstantFormatStructure($text)"
    }
}
