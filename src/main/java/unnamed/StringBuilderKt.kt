/*
 * Inline extension that empties a StringBuilder with setLength(0) and returns the same builder, so
 * calls can be chained.
 */
package unnamed

@SinceKotlin("1.3")
inline fun StringBuilder.clearBuilder(): StringBuilder {
    setLength(0)
    return this
}
