/*
 * Forwards each received non-null intent into channel without suspending, dropping it when the
 * scope is inactive or the send fails; channel must be assigned before any broadcast arrives.
 */
package com.draberen.ktx.ctx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive

internal class ChannelBroadcastReceiver : BroadcastReceiver() {
    lateinit var channel: ProducerScope<Intent>
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && channel.isActive) {
            channel.trySend(intent).isSuccess
        }
    }
}
