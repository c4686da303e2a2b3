/*
 * Parse rule that accepts only input exactly equal to expected, case included; its width is the
 * length of expected.
 */
package unnamed

class PredefinedStringRule<Receiver>(private val expected: String) :
    ParserRule<Receiver>(expected.length, "the predefined string $expected", null) {
    override fun validate(storage: Receiver, input: String): ParseError? = when {
        input == expected -> null
        else -> ParseError.ExpectedString(expected)
    }
}
