/*
 * Image size filter: sizes are checked on the main thread, and enablement on a worker thread.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import coil3.size.Size

interface ImageSizeFilter {
  @MainThread
  fun acceptsSize(size: Size): Boolean

  @WorkerThread
  fun isEnabled(): Boolean
}
