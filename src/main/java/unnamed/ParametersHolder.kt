package unnamed

import org.koin.core.module.KoinDslMarker
import kotlin.PublishedApi
import kotlin.reflect.KClass

/**
 * Holds definition parameters and looks them up by type, either by position or by first match.
 */
@KoinDslMarker
open class ParametersHolder(
    private val _values: MutableList<Any?> = mutableListOf(),
    private val useIndexedValues: Boolean? = null,
) {
    /**
     * Cursor for positional lookups. advanceIndex never moves it past the last value.
     */
    private var index = 0

    private fun <T : Any> findFirstOfType(clazz: KClass<*>): T? {
        for (element in _values) {
            if (clazz.isInstance(element)) return element as T
        }
        return null
    }

    private fun <T : Any> findIndexedValue(clazz: KClass<*>): T? {
        // The cursor moves only when the value at it matches the type.
        val value = _values[index]
        return (if (clazz.isInstance(value)) value as T else null)
            .also { if (it != null) advanceIndex() }
    }

    /**
     * Get Parameter
     * @param clazz - parameter type
     * @return T, or null when there are no values or none matches
     */
    open operator fun <T : Any> get(clazz: KClass<*>): T? {
        // This guard also keeps findIndexedValue from indexing an empty list.
        if (_values.isEmpty()) return null
        return when (useIndexedValues) {
            // With no mode set, positional lookup is tried first, then the first value of the type
            // anywhere.
            null -> findIndexedValue(clazz) ?: findFirstOfType(clazz)
            true -> findIndexedValue(clazz)
            false -> findFirstOfType(clazz)
        }
    }

    @PublishedApi
    internal fun advanceIndex() {
        if (index < _values.lastIndex) {
            index++
        }
    }

    override fun toString(): String {
        return "DefinitionParameters${_values.toList()}"
    }
}
