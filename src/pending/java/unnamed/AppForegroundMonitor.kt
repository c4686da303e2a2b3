/*
 * Tracks whether the app process is in the foreground and tells registered listeners about
 * changes. It maps process ON_START to foreground and ON_STOP to background. It also posts a
 * main-thread check, so a process that is already STARTED at construction is marked foreground.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts as background until ON_START or the main-thread check marks it foreground.
 */
class AppForegroundMonitor : ForegroundTracker, LifecycleEventObserver {

    private var appBackground = true

    /**
     * elapsedRealtime of the latest ON_STOP; it is 0 while the app is in the foreground.
     */
    private var lastBackgroundTime: Long = 0L

    /**
     * Copy-on-write list, so listeners can be added while a notification loop is iterating.
     */
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    init {
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        processLifecycleOwner.lifecycle.OooO00o(this)

        AppExecutors.runOnMainThread {
            val processLifecycleOwner = ProcessLifecycleOwner.get()
            if (processLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                onForeground()
            }
        }
    }

    private fun onBackground() {
        appBackground = true
        lastBackgroundTime = SystemClock.elapsedRealtime()
        listeners.forEach { it(appBackground) }
    }

    private fun onForeground(forceUpdate: Boolean = false) {
        // Notifies only on a background-to-foreground change unless forceUpdate is set, so the
        // main-thread check and a later ON_START do not both notify.
        if (forceUpdate || appBackground) {
            appBackground = false
            lastBackgroundTime = 0L
            listeners.forEach { it(appBackground) }
        }
    }
    
    override fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    override fun getLastBackgroundTimeMillis(): Long {
        return lastBackgroundTime
    }
    
    override fun isAppBackground(): Boolean {
        return appBackground
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // 进入前台
            Lifecycle.Event.ON_START -> {
                onForeground()
            }
            // Process creation alone does not mean an activity is visible.
            Lifecycle.Event.ON_CREATE -> Unit
            // 退到后台
            Lifecycle.Event.ON_STOP -> {
                onBackground()
            }
            else -> Unit
        }
    }
}
