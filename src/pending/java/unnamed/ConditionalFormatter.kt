package unnamed

/**
 * A Formatter2 built around another [formatter] plus a per-value negativity check.
 */
class ConditionalFormatter<T : Any>(
    private val formatter: Formatter2<T>,
    private val allSubFormatsNegative: (T) -> Boolean,
    /**
     * Flag that shows whether the number's sign should always be present in the output.
     */
    private val alwaysOutputSign: Boolean,
) : Formatter2<T>
