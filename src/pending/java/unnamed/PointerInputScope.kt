/*
 * Restricted coroutine receiver for pointer input handlers. Code inside it may suspend only
 * through its own members, such as awaiting a pointer event or running a timed block.
 */
package unnamed

import kotlin.coroutines.RestrictsSuspension

@RestrictsSuspension
interface PointerInputScope : Density {
    val viewConfiguration: ViewConfiguration

    suspend fun <T> withTimeout(timeMillis: Long, block: suspend PointerInputScope.() -> T): T?

    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend PointerInputScope.() -> T): T?

    suspend fun awaitPointerEvent(
        pass: PointerEventPass
    ): PointerEvent

    val currentEvent: PointerEvent

    val currentTime: Long

    val longPressTimeoutMillis: Long
}
