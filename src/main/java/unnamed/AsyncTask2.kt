/*
 * Contract for a task that can be started, awaited, stopped or completed.
 */
package unnamed

interface AsyncTask2 {
    fun start()
    suspend fun awaitCompletion()
    fun stop()
    fun complete()
}
