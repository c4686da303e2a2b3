/*
 * Three constants, RUNTIME, BINARY and SOURCE, with no extra state.
 */
package unnamed

public enum class Retention2 {
    RUNTIME,
    BINARY,
    SOURCE
}
