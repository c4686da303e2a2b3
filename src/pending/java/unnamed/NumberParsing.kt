/*
 * Parses to Double only strings matching NumberRegex, otherwise returns null.
 */
package unnamed

fun String.parseDoubleOrNull(): Double? {
	return try {
		if (NumberRegex.regex.matches(this)) {
			this.toDouble()
		} else null
	} catch (_: NumberFormatException) {
		null
	}
}
