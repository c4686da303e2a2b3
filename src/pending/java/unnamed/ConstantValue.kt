/*
 * An ExpressionResult holding a fixed value under a given name.
 */
package unnamed

class ConstantValue<T : Any?>(
    private val name: String, override val value: T, private val clazz: Class<T>
) : ExpressionResult<T> {

    override fun name(): String {
        return this.name
    }

}
