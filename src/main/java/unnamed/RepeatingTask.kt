/*
 * Runs task repeatedly on the looper of AppExecutors' handler thread; each run reposts itself only
 * after task returns, so each interval counts from the end of a run.
 */
package unnamed

import android.os.Handler

class RepeatingTask(
    private val intervalMs: Long,
    private val task: () -> Unit
) {
    private val handler by lazy {
        Handler(AppExecutors.getHandlerThread().looper)
    }

    fun start() {
        schedule()
    }

    private fun schedule() {
        handler.postDelayed(
            {
                task()
                schedule()
            },
            intervalMs
        )
    }
}
