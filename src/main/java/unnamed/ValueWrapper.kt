/*
 * Wraps a value and delegates equals, hashCode and toString to it; subclasses implement map to
 * produce a ValueType.
 */
package unnamed

abstract class ValueWrapper<T>(open val value: T) {
    abstract fun map(node: RowNode): ValueType

    override fun equals(other: Any?): Boolean {
        return this === other || value == (other as? ValueWrapper<*>)?.value
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return value.toString()
    }
}
