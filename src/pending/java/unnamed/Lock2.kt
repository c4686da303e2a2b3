package unnamed

/**
 * A lock that can be acquired and released.
 */
interface Lock2 {
    /**
     * Acquires the lock.
     */
    fun lock()

    /**
     * Releases the lock.
     */
    fun unlock()
    companion object {
        fun newHandle(lockInterruptedRunnable: Runnable?, exceptionHandler: ((InterruptedException) -> Unit)?): DelegatingLock {
            // A CancellableLock is returned only when both arguments are non-null. Otherwise a
            // plain DelegatingLock is returned.
            return if (lockInterruptedRunnable != null && exceptionHandler != null) CancellableLock(lockInterruptedRunnable, exceptionHandler)
            else DelegatingLock()
        }
    }
}
