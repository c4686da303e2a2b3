/*
 * Accepts only non-empty ASCII identifiers: a letter or underscore first, then letters, digits or
 * underscores.
 */
package unnamed

object IdentifierValidator {
    fun isValidIdentifier(identifier: String): Boolean =
        identifier.matches(Regex("([A-Za-z_]+[A-Za-z_0-9]*)"))
}
