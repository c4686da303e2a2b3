/*
 * Declares a single-method converter that turns a character sequence into a value.
 */
package unnamed

public fun interface TextConverter<out T> {
    public fun convert(input: CharSequence): T
}
