/*
 * Exposes InfiniteAnimationPolicy's coroutine context key through any policy instance.
 */
package unnamed

import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.CoroutineContext

val InfiniteAnimationPolicy.Key: CoroutineContext.Key<*> get() = InfiniteAnimationPolicy.Key
