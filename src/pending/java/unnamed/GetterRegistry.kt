/*
 * Maps names to ExpressionResult getters, and a later registration under the same name replaces
 * the earlier one.
 */
package unnamed

object GetterRegistry {
    @JvmStatic
    val getters = HashMap<String, ExpressionResult<*>>()

    @JvmStatic
    fun <T> register(getter: ExpressionResult<T>) {
        synchronized(getters) { getters[getter.name()] = getter }
    }

    @JvmStatic
    fun getGetter(name: String): ExpressionResult<*>? {
        return getters[name]
    }
}
