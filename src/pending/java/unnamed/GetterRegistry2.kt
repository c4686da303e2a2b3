/*
 * Maps getter names to getters; registering again under the same name replaces the earlier getter.
 */
package unnamed

object GetterRegistry2 {
    val getters = hashMapOf<String, ExpressionResult<*>>()

    fun <T> register(getter: ExpressionResult<T>) {
        synchronized(getters) {
            getters[getter.name()] = getter
        }
    }

    fun findGetter(name: String): ExpressionResult<*>? {
        return getters[name]
    }
}
