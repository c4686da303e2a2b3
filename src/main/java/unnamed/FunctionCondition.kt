package unnamed

/**
 * A condition that a function descriptor is checked against.
 */
interface FunctionCondition {
    fun isApplicable(functionDescriptor: Copyable<*>): Boolean
    /**
     * Returns null when applicable, otherwise description as the failure message.
     */
    fun checkApplicable(functionDescriptor: Copyable<*>): String? =
            if (isApplicable(functionDescriptor)) null else description

    val description: String
}
