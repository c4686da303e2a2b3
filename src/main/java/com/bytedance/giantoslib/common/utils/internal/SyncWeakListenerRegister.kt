/*
 * Keeps a thread-safe set of listeners held weakly in a WeakHashMap, so garbage collection can
 * drop a listener that nothing else references. Every access locks one private object, and
 * listeners hands back a copy that callers iterate outside the lock.
 */
package com.bytedance.giantoslib.common.utils.internal

import java.util.HashSet
import java.util.WeakHashMap

abstract class SyncWeakListenerRegister<T> {
    private val lock = ByteArray(0)
    private val listenerMap = WeakHashMap<T, Any>()

    fun registerListener(l: T?) {
        if (l != null) {
            synchronized(lock) {
                // put returns null only for a new key, so registering the same listener again does
                // not fire onListenerCountChanged, which runs while the lock is held.
                if (listenerMap.put(l, lock) == null) onListenerCountChanged(listenerMap.size)
            }
        }
    }

    fun unregisterListener(l: T?) {
        if (l != null) {
            synchronized(lock) {
                listenerMap.remove(l, lock)
                onListenerCountChanged(listenerMap.size)
            }
        }
    }

    val listeners: HashSet<T>
        get() {
            val copy: HashSet<T>
            synchronized(lock) { copy = HashSet(listenerMap.keys) }
            return copy
        }

    val listenerSize: Int
        get() {
            synchronized(lock) { return listenerMap.size }
        }

    protected open fun onListenerCountChanged(count: Int) {}
}
