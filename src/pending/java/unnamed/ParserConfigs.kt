/*
 * Lazily builds a parser for hour:minute, with optional seconds and 1 to 9 fraction digits, and
 * supplies default ParserOptions.
 */
package unnamed

private val lazyParser = lazy {
    DateTimeParser.build {
        hour()
        char(':')
        minute()

        alternativeParsing({
            // Optional section
        }) {
            char(':')
            second()
            optional {
                char('.')
                fractionDigits(minLength = 1, maxLength = 9)
            }
        }
    }
}

val defaultConfig: ParserOptions = ParserOptions()

val parser: DateTimeParser
    get() = lazyParser.value
