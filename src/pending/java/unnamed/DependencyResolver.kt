/*
 * Declares one resolve call that turns a class reference and a list of function calls into a
 * value.
 */
package unnamed

internal interface DependencyResolver<out T> {
    fun resolve(key: ClassRef<Any>, types: List<FunctionCall>): Any
}
