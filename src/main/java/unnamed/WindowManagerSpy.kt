/*
 * Reaches the platform's hidden window manager singleton through reflection and lets a caller
 * replace its list of root views. Each reflective lookup runs lazily once. A failed lookup yields
 * null, which turns the steps that depend on it into no-ops.
 */
package unnamed

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import java.lang.reflect.Field
import kotlin.LazyThreadSafetyMode.NONE

internal object WindowManagerSpy {

  /**
   * NONE adds no synchronization, so two threads touching this first could both compute it.
   */
  private val windowManagerGlobalClass: Class<*>? by lazy(NONE) {
    try {
      Class.forName("android.view.WindowManagerGlobal")
    } catch (e: Throwable) {
      Log.w("WindowManagerSpy", e)
      null
    }
  }

  private val windowManagerGlobalInstance: Any? by lazy(NONE) {
    windowManagerGlobalClass?.getMethod("getInstance")?.invoke(null)
  }

  private val ViewsField: Field? by lazy(NONE) {
    windowManagerGlobalClass?.getDeclaredField("mViews")?.apply {
      isAccessible = true
    }
  }

  /**
   * Replaces the root view list held by WindowManagerGlobal, via reflection, with the list returned by [swap].
   */
  @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
  fun swapViewsList(swap: (ArrayList<View>) -> ArrayList<View>) {
    try {
      windowManagerGlobalInstance?.let { windowManagerGlobal ->
        ViewsField?.let { mViewsField ->
          mViewsField[windowManagerGlobal] = swap.invoke(mViewsField[windowManagerGlobal] as ArrayList<View>)
        }
      }
    } catch (e: Throwable) {
      Log.w("WindowManagerSpy", e)
    }
  }
}
