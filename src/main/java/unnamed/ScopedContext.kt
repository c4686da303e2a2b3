/*
 * Declares a coroutine context element that installs and restores thread state of type S, and that
 * can copy itself or build a context with another element substituted.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement

@DelicateCoroutinesApi
@ExperimentalCoroutinesApi
interface ScopedContext<S> : ThreadContextElement<S> {
    fun copyContext(): ScopedContext<S>

    fun overwriteElement(overwritingElement: CoroutineContext.Element): CoroutineContext
}
