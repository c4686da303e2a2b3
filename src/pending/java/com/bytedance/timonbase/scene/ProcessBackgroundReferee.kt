/*
 * Tracks whether the whole process is in the foreground or background and pushes each change to
 * registered listeners. The init block subscribes this object to ProcessLifecycleOwner and
 * registers a callback with ForegroundHook. Both paths end in dispatchForeground or
 * notifyBackground, which update inBackground and backgroundTimestamp and then invoke every
 * listener with the new flag. Callers read the last recorded state through isInBackground and
 * getBackgroundTimestamp.
 */
package com.bytedance.timonbase.scene

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BackgroundReferee
import unnamed.ForegroundHook

/**
 * <p>
 *  进程前后台判定类型【谨慎使用】
 * </p>
 * <p>
 *  判定处理逻辑同 [androidx.lifecycle.ProcessLifecycleOwner]，仅对其判定结果进行事件分发
 * </p>
 */
internal class ProcessBackgroundReferee : BackgroundReferee, LifecycleEventObserver {

    //默认应用处于后台
    private var inBackground = true
    /**
     * Elapsed-realtime milliseconds of the last ON_STOP. It is reset to 0 whenever the foreground
     * is reported, so 0 also appears while the process is in the foreground.
     */
    private var backgroundTimestamp = 0L
    /**
     * The copy-on-write list lets a listener be added while a dispatch is iterating. Each listener
     * gets true for background and false for foreground.
     */
    private val listeners = CopyOnWriteArrayList<((Boolean) -> Unit)>()

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // When the hook calls back, listeners are re-notified of the foreground even if the state
        // has not changed. This happens only while the process lifecycle is at least STARTED.
        ForegroundHook.register {
            if (ProcessLifecycleOwner.get().lifecycle.currentState
                    .isAtLeast(Lifecycle.State.STARTED)
            ) {
                dispatchForeground(true)
            }
        }
    }

    private fun notifyBackground() {
        inBackground = true
        backgroundTimestamp = SystemClock.elapsedRealtime()
        listeners.forEach { it.invoke(inBackground) }
    }

    /**
     * Without forceUpdate, an ON_START while already in the foreground notifies no one.
     * forceUpdate sends false to the listeners again even when the state is unchanged.
     */
    private fun dispatchForeground(forceUpdate: Boolean = false) {
        if (forceUpdate || inBackground) {
            inBackground = false
            backgroundTimestamp = 0L
            listeners.forEach { it.invoke(inBackground) }
        }
    }

    override fun isInBackground(): Boolean {
        return this.inBackground
    }

    override fun addListener(listener: (Boolean) -> Unit) {
        this.listeners.add(listener)
    }

    override fun getBackgroundTimestamp(): Long {
        return this.backgroundTimestamp
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // ON_CREATE forces a foreground notification. ON_RESUME, ON_PAUSE and ON_DESTROY are
            // ignored, so only ON_STOP moves the state to background.
            Lifecycle.Event.ON_CREATE -> dispatchForeground(true)
            Lifecycle.Event.ON_START -> dispatchForeground()
            Lifecycle.Event.ON_STOP -> notifyBackground()
            else -> Unit
        }
    }
}
