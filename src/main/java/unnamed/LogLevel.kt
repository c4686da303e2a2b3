/*
 * Declares four logging levels, whose ordinals run DEBUG, INFO, WARN, ERROR.
 */
package unnamed

enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
