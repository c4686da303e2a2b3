/*
 * Holds focus states per FocusTargetNode that are not yet committed, together with a queue of
 * callbacks. invalidate only raises a flag. flushCallbacks drops the stored states, resets the
 * flag and runs the queued callbacks. clear visits every stored key, then resets the states, the
 * flag and the queue without running any callback.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.focus.FocusTargetNode

@StabilityInferred(parameters = 0)
internal class UncommittedFocusStates {
  private val focusStates: MutableSlotMap<FocusTargetNode, FocusState> = SlotMaps.mutableSlotMapOf()
  val pendingCallbacks = ObjectVector<() -> Unit>(arrayOfNulls(16), 0)

  var invalidated = false
    private set

  fun invalidate() {
    invalidated = true
  }

  /**
   * The states are emptied before the callbacks run, so a callback reading getFocusState gets
   * nothing back.
   */
  fun flushCallbacks() {
    focusStates.clear()
    invalidated = false
    val callbacks = pendingCallbacks
    // The size is read once, so callbacks added while the loop runs are not invoked in this pass.
    val size = callbacks.size
    if (size > 0) {
      val content = callbacks.content
      var i = 0
      do {
        (content[i] as () -> Unit).invoke()
      } while (++i < size)
    }
    pendingCallbacks.clear()
  }

  fun clear() {
    // Calls o000o0o() on the key of every occupied slot of the map
    val keys = focusStates.keys
    val metadata = focusStates.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var i = 0
      while (true) {
        var slot = metadata[i]
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          // The count is 8 for every group before the last; when i equals lastIndex, (0).inv()
          // ushr 31 is 1, so it is 7, which also ends the loop.
          val count = 8 - ((i - lastIndex).inv() ushr 31)
          for (j in 0 until count) {
            // A low byte under 0x80 marks an occupied slot; the shift moves on to the next slot's
            // byte.
            if ((slot and 0xFFL) < 0x80L) {
              (keys[(i shl 3) + j] as FocusTargetNode).o000o0o()
            }
            slot = slot shr 8
          }
          if (count != 8) {
            break
          }
        }
        if (i == lastIndex) {
          break
        }
        i++
      }
    }
    focusStates.clear()
    invalidated = false
    pendingCallbacks.clear()
  }

  fun getFocusState(focusTarget: FocusTargetNode) = focusStates[focusTarget]

  /**
   * A null state goes to Errors.fail, so only non-null states reach the map.
   */
  fun setFocusState(focusTarget: FocusTargetNode, focusState: FocusState?) {
    if (focusState == null) {
      Errors.fail("requires a non-null focus state")
    }
    focusStates[focusTarget] = focusState
  }
}
