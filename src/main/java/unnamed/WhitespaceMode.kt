/*
 * Enumerates three whitespace modes: NONE, ZERO and SPACE, in that order.
 */
package unnamed

enum class WhitespaceMode {
    NONE,
    ZERO,
    SPACE,
}
