/*
 * Exposes LogLevel.QUIET as one shared constant for logging configuration.
 */
package unnamed

import unnamed.LogConfig.LogLevel

object LogLevelHolder {
    // 安静日志级别
    val quietLevel: LogLevel = LogLevel.QUIET
}
