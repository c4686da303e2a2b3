/*
 * Counts this process's open file descriptors by listing /proc/self/fd to decide whether hardware
 * bitmaps may still be allocated. The costly count is cached and redone only after 30 cached calls
 * or after 30 seconds. Synchronization keeps the counter, timestamp and cached answer consistent
 * across threads.
 */
package unnamed

import android.os.SystemClock
import androidx.annotation.WorkerThread
import java.io.File

internal object FileDescriptorCounter {
    private val FD_DIRECTORY: File = File("/proc/self/fd")
    /**
     * Starting at 30 makes the first call run a real count.
     */
    private var checkCount: Int = 30
    private var hasEnoughDescriptors: Boolean = true
    private var lastCheckMillis: Long = SystemClock.uptimeMillis()

    @WorkerThread
    @Synchronized
    fun canAllocateBitmap(logger: Logger?): Boolean {
        if (shouldCheck()) {
            checkCount = 0
            lastCheckMillis = SystemClock.uptimeMillis()
            // An unlistable directory counts as zero descriptors, so allocation stays allowed.
            val fdCount = (FD_DIRECTORY.list() ?: arrayOf()).size
            hasEnoughDescriptors = fdCount < 800

            // If 'hasEnoughDescriptors' is false
            if (!hasEnoughDescriptors && logger != null && logger.level.compareTo(Logger.Level.Warn) <= 0) {
                logger.log(
                    "FileDescriptorCounter",
                    Logger.Level.Warn,
                    "Unable to allocate more hardware bitmaps. Number of used file descriptors: $fdCount",
                    null
                )
            }
        }
        return hasEnoughDescriptors
    }

    private fun shouldCheck(): Boolean {
        // Post-increment means calls 1 to 30 after a count see 0 to 29 and reuse the cached
        // result, and call 31 counts again. The time test alone triggers an earlier count once 30
        // seconds have passed.
        return checkCount++ >= 30 || SystemClock.uptimeMillis() > lastCheckMillis + (30 * 1000)
    }
}
