/*
 * Declares a private open subclass of LegacyValidator that adds no members.
 */
package unnamed

private open class LegacyValidatorImpl : LegacyValidator()
