package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A handle that does nothing when disposed, has no parent and never handles a child cancellation.
 */
@InternalCoroutinesApi
object NonDisposableHandle : ReleasableHandle, ChildJobHandle {
  override val parent: JoinableJob?
    get() = null

  override fun childCancelled(cause: Throwable): Boolean = false

  /**
   * Disposing does nothing, any number of times, so the one shared instance can serve every
   * caller.
   */
  override fun dispose() {}

  override fun toString(): String = "NonDisposableHandle"
}
