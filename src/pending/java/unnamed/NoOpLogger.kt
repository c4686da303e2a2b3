/*
 * Logger at level NONE whose log discards every message.
 */
package unnamed

internal class NoOpLogger : BaseLogger(LogLevel.NONE) {
  override fun log(level: LogLevel, msg: String) {}

}
