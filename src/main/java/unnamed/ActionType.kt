/*
 * Maps each action kind to a fixed integer code: LOGIN 1, PAY 2.
 */
package unnamed

enum class ActionType(val value: Int) {
    LOGIN(1),
    PAY(2)
}
