/*
 * Base for suspending lambdas that carry their arity. toString renders the lambda form when there
 * is no completion and the continuation form otherwise.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation

@SinceKotlin("1.3")
internal abstract class SuspendLambda(
  public override val arity: Int,
  completion: Continuation<Any?>?
) : CompletionBase(completion), FunctionBase<Any?> {
  constructor(arity: Int) : this(arity, null)

  override fun toString(): String =
    if (completion == null)
      ClassKeys.renderLambdaToString(this) // this is lambda
    else
      super.toString() // this is continuation
}
