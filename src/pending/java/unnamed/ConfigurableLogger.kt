/*
 * Sends each log call to every parameter set in the config that accepts the tag and severity; if
 * none accepts, nothing is logged.
 */
package unnamed

open class ConfigurableLogger(private val config: ConfigValueType) {
    open val configValue: ConfigValueType get() = config
    /**
     * Throws when the current config is not mutable.
     */
    val mutableConfig: MutableConfig
        get() = configValue as? MutableConfig
            ?: throw IllegalStateException("Logger config is not mutable")

    fun log(severity: LogLevel, tag: String, throwable: Throwable?, message: String) {
        configValue.parameters.forEach { parameters ->
            if (parameters.isLoggable(tag, severity)) {
                parameters.log(severity, message, tag, throwable)
            }
        }
    }
}
