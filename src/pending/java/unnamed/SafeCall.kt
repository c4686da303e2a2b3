/*
 * Runs the call only when enabled; any Throwable or a disabled setting yields null.
 */
package unnamed

inline fun <T> invokeIfEnabled(originalCall: () -> T): T? {
    return if (SettingsValueReader.isAbExtraAvailable()) {
        try {
            originalCall()
        } catch (e: Throwable) {
            null
        }
    } else {
        null
    }
}
