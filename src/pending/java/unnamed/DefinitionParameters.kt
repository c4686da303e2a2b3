package unnamed

import org.koin.core.module.KoinDslMarker

/**
 * Definition parameters to inject in given injection
 *
 */
@KoinDslMarker
open class DefinitionParameters(
    _values: MutableList<Any> = mutableListOf(),
    private val useIndexedValues: Boolean? = null
) {
    val values: MutableList<Any> = _values
    private var index = 0

    private fun <T> FieldValidator<*>.findFirstOfType(
    ): T? = values.firstOrNull { isValid(it) } as? T

    /**
     * The index advances only when the value at it matches the validator.
     */
    private fun <T> FieldValidator<*>.findByIndex(): T? = values[index]
        .let { if (isValid(it)) it else null }
        ?.also { incrementIndex() } as? T


    /**
     * Add a injection parameter value
     *
     * @param value - injection parameter
     * @return DefinitionParameters
     */
    fun add(value: Any) = apply {
        values.add(value)
    }

    /**
     * Get injection parameter matching [clazz] or null
     * @return T or null
     */
    open fun <T> getOrNull(clazz: FieldValidator<*>): T? {
        // Returning early keeps findByIndex from reading values[0] of an empty list.
        if (values.isEmpty()) return null
        return when (useIndexedValues) {
            // Tries the value at the current position first, then falls back to the first matching
            // value anywhere in the list.
            null -> clazz.findByIndex<T>() ?: clazz.findFirstOfType<T>()
            true -> clazz.findByIndex<T>()
            else -> clazz.findFirstOfType<T>()
        }
    }

    @PublishedApi
    internal fun incrementIndex() {
        // The index stops at lastIndex. With 2 values, after two matches it stays at 1, so the
        // last value is read again.
        if (index < values.lastIndex) index++
    }

    override fun toString(): String = "DefinitionParameters${values}"
}
