/*
 * Extends TimeoutBase with a way to render a timeout value as text.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface TimeoutAware : TimeoutBase {
  fun formatTimeout(timeout: Long) : String
}
