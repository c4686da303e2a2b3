/*
 * Builds log lines as severity, then tag, then message, each prefix followed by a space;
 * implementers can override the severity and tag formatting hooks.
 */
package unnamed

interface LogFormatter {
    fun formatSeverity(severity: Severity): String = "$severity:"

    fun formatMessage(severity: Severity?, tag: String?, message: String): String {
        if (severity == null && tag == null) return message
        val builder = StringBuilder()
        if (severity != null) {
            builder.append(formatSeverity(severity))
            builder.append(" ")
        }
        // A non-null but empty tag is dropped, leaving only the severity prefix and the message.
        if (tag != null && tag.isNotEmpty()) {
            builder.append(formatTag(tag))
            builder.append(" ")
        }
        return builder.append(message).toString()
    }

    fun formatTag(tag: String): String = "($tag)"
}
