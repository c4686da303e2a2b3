/*
 * Wraps an optional View.OnTouchListener so each ACTION_DOWN is reported to TouchMonitor before
 * the delegate sees the event.
 */
package com.bytedance.timonbase.scene.silenceimpl

import android.view.MotionEvent
import android.view.View
import unnamed.TouchMonitor

class OnTouchListenerWrapper(private val delegate: View.OnTouchListener?) : View.OnTouchListener {
  override fun onTouch(v: View?, event: MotionEvent?): Boolean {
    // Record the user interaction before handing the event on
    if (event?.action == MotionEvent.ACTION_DOWN) {
      TouchMonitor.Companion.onTouchDown()
    }
    // With no delegate, the event is reported as not consumed.
    return delegate?.onTouch(v, event) ?: false
  }
}
