/*
 * Four log levels in fixed declaration order, so their ordinals run 0 through 3.
 */
package unnamed

enum class LogLevel3 {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
