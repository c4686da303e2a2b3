/*
 * Internal two-value choice between SOURCE and BINARY retention.
 */
package unnamed

internal enum class RetentionKind {
    SOURCE,
    BINARY
}
