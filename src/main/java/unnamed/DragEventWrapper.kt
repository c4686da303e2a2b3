/*
 * Carries an Android drag event as a single read-only property.
 */
package unnamed

import android.view.DragEvent

internal class DragEventWrapper(
  val dragEvent: DragEvent
)
