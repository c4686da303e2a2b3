/*
 * Pairs a LogWriterSeverity type with a list of LogWriter parameters.
 */
package unnamed

interface TypeHolder {
    val type: LogWriterSeverity
    val parameters: List<LogWriter>
}
