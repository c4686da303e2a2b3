/*
 * Pairs each of two thread kinds with a fixed integer value.
 */
package unnamed

enum class ThreadType(val value: Int) {
    MAIN(0),
    BACKGROUND(1)
}
