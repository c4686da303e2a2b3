/*
 * Provides one shared LogFormatter instance whose output is exactly the interface's stock
 * formatting, so callers need not define their own.
 */
package unnamed

/**
 * Every override only delegates to the LogFormatter defaults.
 */
internal object DefaultFormatter : LogFormatter {
    override fun formatSeverity(level: LogWriterSeverity): String {
        return super.formatSeverity(level)
    }

    override fun formatTag(tag: String): String = super.formatTag(tag)

    /**
     * Null level or tag is passed through unchanged to the default.
     */
    override fun format(level: LogWriterSeverity?, tag: String?, content: String): String {
        return super.format(level, tag, content)
    }
}
