/*
 * Pairs an integer mask with an integer value for implementing types.
 */
package unnamed

internal interface MaskedValue {
    public val mask: Int
    public val value: Int
}
