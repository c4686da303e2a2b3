/*
 * Contract for a value awaited by suspending, then released without suspending.
 */
package unnamed

interface SuspendReleasable {
    suspend fun awaitValue()

    fun release()
}
