/*
 * Base for suspend lambdas that report their arity and may hold a completion continuation passed
 * up to the parent.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

@SinceKotlin("1.3")
abstract class LambdaImpl(
    override val arity: Int,
    completion: Continuation<Any?>?
) : gt0(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    /**
     * With no completion attached, the lambda is rendered through Reflection; otherwise the
     * parent's text is used.
     */
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
