/*
 * An internal open subclass of LegacyValidatorBase that adds no members of its own.
 */
package unnamed

internal open class LegacyValidator : LegacyValidatorBase() {

}
