/*
 * Collects non-null Releasable listeners, then releaseListeners releases each one and clears the
 * list, so a second call releases nothing.
 */
package com.android.ttcjpaysdk.base.mvp.mvp

import unnamed.Releasable

open class MvpModel {
    private val listeners: ArrayList<Releasable> = ArrayList()

    fun addListener(listener: Releasable?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    fun releaseListeners() {
        for (listener in listeners) {
            listener?.release()
        }
        listeners.clear()
    }
}
