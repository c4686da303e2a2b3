/*
 * Logger carrying a tag; the Default companion uses a default writer and overrides getTag so its
 * stored tag is never returned.
 */
package unnamed

open class TaggedConfig(config: LoggerConfig, private val tag: String) : BaseLogger(config) {

    open fun getTag(): String = tag

    companion object Default : TaggedConfig(
        config = createLogger(listOf(defaultLogWriter())),
        tag = ""
    ) {

        override fun getTag(): String = defaultTag()
    }
}
