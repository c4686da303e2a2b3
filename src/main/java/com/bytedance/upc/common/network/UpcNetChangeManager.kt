/*
 * Broadcast receiver, shared as one lazily created instance, that runs each ActionCallback in
 * listeners when a connectivity-change intent arrives.
 */
package com.bytedance.upc.common.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import unnamed.ActionCallback

class UpcNetChangeManager : BroadcastReceiver() {
    companion object {
        private val instance by lazy { UpcNetChangeManager() }

        fun get(): UpcNetChangeManager = instance
    }

    private val listeners = mutableListOf<ActionCallback>()

    override fun onReceive(context: Context?, intent: Intent?) {
        // A throwing callback skips the callbacks after it, and its exception is swallowed rather
        // than escaping onReceive.
        runCatching {
            if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) return@runCatching
            listeners.forEach { it.execute() }
        }
    }
}
