/*
 * Stands in for a Window.Callback so that key presses, shortcut keys and first-finger touches are
 * reported to TouchMonitor, while behaviour stays the delegate's. Every override passes its
 * arguments to the wrapped callback unchanged and returns the delegate's result, so the wrapper
 * changes no dispatch outcome. Only dispatchKeyEvent, dispatchKeyShortcutEvent and
 * dispatchTouchEvent call TouchMonitor. Each of them does so before delegating, so the report
 * happens even when the delegate consumes the event.
 */
package com.bytedance.timonbase.scene.silenceimpl

import android.os.Build
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.RequiresApi
import unnamed.TouchMonitor

class WindowCallbackWrapper(private val delegate: Window.Callback) : Window.Callback {
  override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
    return delegate.dispatchGenericMotionEvent(event)
  }

  /**
   * Called for both key down and key up, so a single press usually reaches TouchMonitor twice;
   * there is no action filter here.
   */
  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    TouchMonitor.Companion.onKeyEvent()
    return delegate.dispatchKeyEvent(event)
  }

  /**
   * Shortcut events are reported through their own TouchMonitor hook, separate from ordinary key
   * events.
   */
  override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
    TouchMonitor.Companion.onKeyShortcutEvent()
    return delegate.dispatchKeyShortcutEvent(event)
  }

  override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
    return delegate.dispatchPopulateAccessibilityEvent(event)
  }

  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    // Only the first pointer going down counts, so a gesture gives one report. ACTION_POINTER_DOWN
    // from extra fingers, moves and ups are not reported.
    if (event.action == MotionEvent.ACTION_DOWN) {
      TouchMonitor.Companion.onTouchDown()
    }
    return delegate.dispatchTouchEvent(event)
  }

  override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
    return delegate.dispatchTrackballEvent(event)
  }

  override fun onActionModeFinished(mode: ActionMode) {
    delegate.onActionModeFinished(mode)
  }

  override fun onActionModeStarted(mode: ActionMode) {
    delegate.onActionModeStarted(mode)
  }

  override fun onAttachedToWindow() {
    delegate.onAttachedToWindow()
  }

  override fun onContentChanged() {
    delegate.onContentChanged()
  }

  override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
    return delegate.onCreatePanelMenu(featureId, menu)
  }

  override fun onCreatePanelView(featureId: Int): View? {
    return delegate.onCreatePanelView(featureId)
  }

  override fun onDetachedFromWindow() {
    delegate.onDetachedFromWindow()
  }

  override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
    return delegate.onMenuItemSelected(featureId, item)
  }

  override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
    return delegate.onMenuOpened(featureId, menu)
  }

  override fun onPanelClosed(featureId: Int, menu: Menu) {
    delegate.onPanelClosed(featureId, menu)
  }

  override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
    return delegate.onPreparePanel(featureId, view, menu)
  }

  override fun onSearchRequested(): Boolean {
    return delegate.onSearchRequested()
  }

  override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    delegate.onWindowAttributesChanged(attrs)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    delegate.onWindowFocusChanged(hasFocus)
  }

  override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
    return delegate.onWindowStartingActionMode(callback)
  }

  /**
   * These overloads were added in API 23, and the platform calls them only on those releases. The
   * annotation keeps lint from flagging the forwarding calls.
   */
  @RequiresApi(Build.VERSION_CODES.M)
  override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
    return delegate.onSearchRequested(searchEvent)
  }

  @RequiresApi(Build.VERSION_CODES.M)
  override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
    return delegate.onWindowStartingActionMode(callback, type)
  }
}
