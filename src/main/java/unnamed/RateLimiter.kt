/*
 * Blocks callers in acquire() on a fair 500-permit semaphore, which a single scheduled thread
 * refills by up to 8 permits each second.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

object RateLimiter {
    private val semaphore = Semaphore(500, true)
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    init {
        // Zamanlanmış görevi en başta başlat
        scheduler.scheduleAtFixedRate(this::refillPermits, 0, 1L, TimeUnit.SECONDS)
    }

    private fun refillPermits() {
        releasePermits(8)
    }

    private fun releasePermits(tokens: Int) {
        for (i in 0 until tokens) {
            // Release only below 500, so idle seconds never grow the pool past its starting size.
            if (semaphore.availablePermits() < 500) {
                semaphore.release()
            }
        }
    }

    fun acquire() {
        semaphore.acquire()
    }
}
