package unnamed

/**
 * Lazily supplies the message reporting that input remains to be consumed.
 */
internal val inputRemainingMessage: () -> String = { "There is more input to consume" }
