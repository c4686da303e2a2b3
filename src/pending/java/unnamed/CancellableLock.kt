package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A lock implementation that periodically checks for cancellation while waiting to acquire
 * the underlying lock.
 */
internal class CancellableLock(
  lock: Lock,
  private val checkCancelled: Runnable,
  private val interruptedExceptionHandler: (InterruptedException) -> Unit,
) : DelegatingLock(lock) {

  /** Constructs [CancellableLock] which uses a new [ReentrantLock] as its backend. */
  constructor(
    checkCancelled: Runnable,
    interruptedExceptionHandler: (InterruptedException) -> Unit,
  ) : this(
    lock = ReentrantLock(),
    checkCancelled = checkCancelled,
    interruptedExceptionHandler = interruptedExceptionHandler,
  )

  override fun lock() {
    try {
      // Waits in 50 ms slices so checkCancelled runs between attempts. The loop ends only when the
      // lock is acquired or something throws.
      while (!delegate.tryLock(50, TimeUnit.MILLISECONDS)) {
        checkCancelled.run()
      }
    } catch (e: InterruptedException) {
      // Interruption goes to the handler instead of propagating, and the lock is not held then.
      interruptedExceptionHandler(e)
    }
  }
}
