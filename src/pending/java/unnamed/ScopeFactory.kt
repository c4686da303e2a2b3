/*
 * Supplies the platform's actual default: the shared Default coroutine dispatcher for background
 * work.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

actual fun defaultScope(): CoroutineDispatcher = Dispatchers.Default
