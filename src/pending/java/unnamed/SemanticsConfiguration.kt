/*
 * Stores semantics properties keyed by SemanticsPropertyKey in insertion order, together with the
 * mergeDescendants and clearingSemantics flags. put overwrites a key, except that an
 * AccessibilityAction fills its null label or action from the stored action. merge adds the other
 * side's missing keys and turns on its set flags, keeping this side's action parts and filling
 * only its nulls. applyChildProperties instead combines values through each key's own merge rule.
 * equals and hashCode cover both the map and the flags.
 */
package unnamed

import kotlin.collections.Iterable

class SemanticsConfiguration : TypedStore, Iterable<Map.Entry<SemanticsPropertyKey<*>, Any?>> {

    private val properties: MutableMap<SemanticsPropertyKey<*>, Any?> = LinkedHashMap()

    private var mergeDescendants: Boolean = false

    private var clearingSemantics: Boolean = false


    /**
     * Shallow copy: the map is new, but its values are shared with this configuration.
     */
    fun copy(): SemanticsConfiguration {
        val configuration = SemanticsConfiguration()
        configuration.mergeDescendants = mergeDescendants
        configuration.clearingSemantics = clearingSemantics
        configuration.properties.putAll(properties)
        return configuration
    }

    override fun <T : Any?> put(key: SemanticsPropertyKey<T>, value: T) {
        // Example: stored label "Open" with action A, then put with a null label and action B,
        // stores "Open" with B. The cast below assumes an existing entry under an action key is an
        // AccessibilityAction.
        if (value is AccessibilityAction<*> && contains(key)) {
            val oldAction = properties[key] as AccessibilityAction<*>
            val label = value.label ?: oldAction.label
            val action = value.action ?: oldAction.action
            properties[key] = AccessibilityAction(label, action)
        } else {
            properties[key] = value
        }
    }

    fun merge(other: SemanticsConfiguration) {
        // Flags are only switched on here, never cleared, so merging a configuration with both
        // flags off leaves this one's flags as they were.
        if (other.mergeDescendants) {
            mergeDescendants = true
        }
        if (other.clearingSemantics) {
            clearingSemantics = true
        }
        for ((otherKey, otherValue) in other.properties) {
            if (!properties.containsKey(otherKey)) {
                properties[otherKey] = otherValue
            } else if (otherValue is AccessibilityAction<*>) {
                val thisValue = this.properties[otherKey]
                val thisActionInstance = thisValue as AccessibilityAction<*>
                val label = thisActionInstance.label ?: otherValue.label
                val action = thisActionInstance.action ?: otherValue.action
                properties[otherKey] = AccessibilityAction(label, action)
            }
        }
    }

    fun <T : Any?> contains(key: SemanticsPropertyKey<T>): Boolean {
        return properties.containsKey(key)
    }

    val hasMergeableKeys: Boolean
        get() {
            return this.properties.keys.any { it.isMergeable() }
        }

    /**
     * Throws IllegalStateException when the key is absent or maps to null.
     */
    fun <T : Any> get(key: SemanticsPropertyKey<T>): T {
        @Suppress("UNCHECKED_CAST")
        return this.properties[key] as T?
            ?: error("Key not present: $key - consider getOrElse or getOrNull")
    }

    fun <T : Any?> getOrElse(key: SemanticsPropertyKey<T>, defaultValue: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return this.properties[key] as T? ?: defaultValue()
    }

    /**
     * Same lookup as getOrElse: a missing or null value yields defaultValue(), which may itself be
     * null.
     */
    fun <T : Any?> getOrNull(key: SemanticsPropertyKey<T>, defaultValue: () -> T): T? {
        @Suppress("UNCHECKED_CAST")
        return this.properties[key] as T? ?: defaultValue()
    }

    override fun iterator(): Iterator<Map.Entry<SemanticsPropertyKey<*>, Any?>> {
        return this.properties.iterator()
    }

    val isClearingSemantics: Boolean
        get() = this.clearingSemantics

    val isMergeDescendants: Boolean
        get() = this.mergeDescendants

    /**
     * Every child entry goes through key.merge with this side's current value, or null if absent;
     * a null result leaves the existing entry unchanged.
     */
    fun applyChildProperties(child: SemanticsConfiguration) {
        for ((key, value) in child.properties) {
            val that = properties[key]
            @Suppress("UNCHECKED_CAST")
            val merged = (key as SemanticsPropertyKey<Any?>).merge(that, value)
            if (merged != null) {
                properties[key] = merged
            }
        }
    }

    fun setMergeDescendants(value: Boolean) {
        this.mergeDescendants = value
    }

    fun setClearingSemantics(value: Boolean) {
        this.clearingSemantics = value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SemanticsConfiguration) {
            return false
        }
        if (properties != other.properties) {
            return false
        }
        if (mergeDescendants != other.mergeDescendants) {
            return false
        }
        if (clearingSemantics != other.clearingSemantics) {
            return false
        }

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal configurations hash equally.
     */
    override fun hashCode(): Int {
        var result = properties.hashCode()
        result = 31 * result + mergeDescendants.hashCode()
        result = 31 * result + clearingSemantics.hashCode()

        return result
    }

    /**
     * Example: with mergeDescendants set and one entry, the braces hold "mergeDescendants=true,
     * name : value". comma starts empty, so no separator precedes the first item.
     */
    override fun toString(): String {
        val contents = StringBuilder()
        var comma = ""

        if (mergeDescendants) {
            contents.append("")
            contents.append("mergeDescendants=$mergeDescendants")
            comma = ", "
        }

        if (clearingSemantics) {
            contents.append(comma)
            contents.append("isClearingSemantics=$clearingSemantics")
            comma = ", "
        }

        for ((key, value) in properties) {
            contents.append(comma)
            contents.append(key.name)
            contents.append(" : ")
            contents.append(value)
            comma = ", "
        }
        return "${this.toStringWithIdentity(null)}{ $contents }"
    }
}
