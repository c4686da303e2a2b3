/*
 * Two thread modes, each with an integer code: MAIN 0, BACKGROUND 1.
 */
package unnamed

enum class ThreadMode(val value: Int) {
    MAIN(0),
    BACKGROUND(1)
}
