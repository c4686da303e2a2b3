/*
 * Wraps a Java class for use where Kotlin reflection is absent. Equality and hashing go by the
 * class alone, so moduleName never affects comparison.
 */
package unnamed

@SinceKotlin("1.1")
class ReflectionUnavailableClass(
        private val jClass: Class<*>,
        private val moduleName: String
) : TargetClassProvider {

    override val targetClass: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean =
            other is ReflectionUnavailableClass &&
                    targetClass == other.targetClass

    override fun hashCode(): Int =
            targetClass.hashCode()

    override fun toString(): String =
            targetClass.toString() + " (Kotlin reflection is not available)"
}
