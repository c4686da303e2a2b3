/*
 * Named value that returns the name and constant given at construction.
 */
package unnamed

class NamedConstant<T>(private val name: String, private val constValue: T, private val clazz: Class<T>) : NamedValue<T> {

    override fun name(): String {
        return name
    }

    override fun getValue(): T {
        return constValue
    }
}
