/*
 * Keeps a process-wide set of event tags that may be logged, seeded with four defaults.
 * EventLogFilter can be passed to LogUtils.init so that any event whose tag is not in the set is
 * suppressed. addEvent and removeEvent change which events pass.
 */
package com.bytedance.giantoslib.common.utils.utils.custom

import java.util.HashSet

object Event {
    var sDebugEvents = HashSet<String>()
    const val ERROR: String = "ERROR"
    const val DEBUG: String = "DEBUG"
    const val OB: String = "OB"
    const val TOOLS: String = "TOOLS"

    init {
        Event.sDebugEvents.add(ERROR)
        Event.sDebugEvents.add(DEBUG)
        Event.sDebugEvents.add(OB)
        Event.sDebugEvents.add(TOOLS)
    }

    fun addEvent(event: String) {
        if (Event.sDebugEvents.contains(event)) {
            return
        }
        Event.sDebugEvents.add(event)
    }

    fun removeEvent(event: String): Boolean {
        if (!Event.sDebugEvents.contains(event)) {
            return false
        }
        Event.sDebugEvents.remove(event)
        return true
    }

    fun doDebug(event: String): Boolean {
        var b = false
        synchronized(Event.sDebugEvents) {
            b =
                Event.sDebugEvents.contains(event)
        }
        return b
    }

    class EventLogFilter : LogUtils.LogFilter {
        override fun filter(tag: String): Boolean {
            // Returning true means suppress, so only registered tags reach the log.
            return !Event.sDebugEvents.contains(tag)
        }
    }
}
