/*
 * Extends BaseFunction with a read-only arity that implementers must supply.
 */
package unnamed

interface FunctionLike<out R> : BaseFunction<R> {
    public val arity: Int
}
