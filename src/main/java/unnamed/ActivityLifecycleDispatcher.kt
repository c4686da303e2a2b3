/*
 * Forwards the system's activity lifecycle callbacks to every registered callback, in the order
 * they were added. register adds a callback, and registers the lazily built proxy with the
 * Application when the list is still empty. The proxy's overrides call the public dispatch
 * methods, which callers may also call directly. All six dispatch methods share lastEvent, so a
 * call whose key equals the one just dispatched is dropped, whichever path it came from.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import java.util.LinkedList

object ActivityLifecycleDispatcher {
    // 上一次分发的事件，相同的事件不再重复分发
    private var lastEvent: ActivityEventKey? = null

    /**
     * Guarded by its own lock only in register. A callback added twice receives each event twice,
     * and nothing in this object ever removes one.
     */
    private val callbacks: LinkedList<Application.ActivityLifecycleCallbacks> = LinkedList()

    @JvmStatic
    fun dispatchCreated(activity: Activity, savedInstanceState: Bundle?) {
        val key = ActivityEventKey(activity, Lifecycle.Event.ON_CREATE)
        // Only the last key is kept. For one activity, ON_PAUSE then ON_PAUSE dispatches once, but
        // ON_PAUSE, ON_STOP, ON_PAUSE dispatches all three.
        if (key == lastEvent) return
        // Set before the fan-out, so a callback that re-enters with the same event returns early
        // here.
        lastEvent = key
        callbacks.forEach {
            it.onActivityCreated(activity, savedInstanceState)
        }
    }

    @JvmStatic
    fun dispatchDestroyed(activity: Activity) {
        val key = ActivityEventKey(activity, Lifecycle.Event.ON_DESTROY)
        if (key == lastEvent) return
        lastEvent = key
        callbacks.forEach {
            it.onActivityDestroyed(activity)
        }
    }

    @JvmStatic
    fun dispatchPaused(activity: Activity) {
        val key = ActivityEventKey(activity, Lifecycle.Event.ON_PAUSE)
        if (key == lastEvent) return
        lastEvent = key
        callbacks.forEach {
            it.onActivityPaused(activity)
        }
    }

    @JvmStatic
    fun dispatchStarted(activity: Activity) {
        val key = ActivityEventKey(activity, Lifecycle.Event.ON_START)
        if (key == lastEvent) return
        lastEvent = key
        callbacks.forEach {
            it.onActivityStarted(activity)
        }
    }

    @JvmStatic
    fun dispatchResumed(activity: Activity) {
        val key = ActivityEventKey(activity, Lifecycle.Event.ON_RESUME)
        if (key == lastEvent) return
        lastEvent = key
        callbacks.forEach {
            it.onActivityResumed(activity)
        }
    }

    @JvmStatic
    fun dispatchStopped(activity: Activity) {
        val key = ActivityEventKey(activity, Lifecycle.Event.ON_STOP)
        if (key == lastEvent) return
        lastEvent = key
        callbacks.forEach {
            it.onActivityStopped(activity)
        }
    }

    // 注册到Application的代理，把系统回调转交给上面的分发方法
    private val callbackProxy by lazy {
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                dispatchCreated(activity, savedInstanceState)
            }

            override fun onActivityDestroyed(activity: Activity) {
                dispatchDestroyed(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                dispatchPaused(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                dispatchResumed(activity)
            }

            /**
             * There is no dispatch method for this event, so registered callbacks never receive
             * it.
             */
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // 无操作
            }

            override fun onActivityStarted(activity: Activity) {
                dispatchStarted(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                dispatchStopped(activity)
            }
        }
    }

    // 第一次添加回调时才向Application注册代理
    @JvmStatic
    fun register(app: Application, callback: Application.ActivityLifecycleCallbacks?) {
        // A null callback is ignored and never causes the proxy to be registered.
        if (callback != null) {
            synchronized(callbacks) {
                // The check and the add happen under one lock, so two concurrent first
                // registrations register the proxy once. The app passed in later calls is not
                // used.
                if (callbacks.isEmpty()) {
                    app.registerActivityLifecycleCallbacks(callbackProxy)
                }
                callbacks.add(callback)
            }
        }
    }
}
