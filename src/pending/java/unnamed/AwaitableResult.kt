/*
 * Declares a deferred result that can be suspended on with await, selected on through onAwait, or
 * read directly through completed.
 */
package unnamed

import kotlin.SubclassOptInRequired
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

@SubclassOptInRequired(InternalForInheritanceCoroutinesApi::class)
public interface AwaitableResult<out T> : CoroutineContextHolder {

  public suspend fun await(): T
  public val onAwait: AwaitClause<T>

  @ExperimentalCoroutinesApi
  public val completed: T
}
