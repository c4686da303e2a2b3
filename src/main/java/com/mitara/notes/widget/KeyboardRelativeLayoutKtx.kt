/*
 * Turns keyboard show and hide callbacks into a Flow of true and false. The listener is added when
 * collection starts and removed when the collector stops.
 */
package com.mitara.notes.widget

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/**
 * With the unlimited buffer fused into the channel, trySendBlocking does not wait for the
 * collector.
 */
fun KeyboardRelativeLayout.keyboardShownChanges(): Flow<Boolean> = callbackFlow<Boolean> {
    val listener = object : KeyboardRelativeLayout.OnKeyboardStateChangeListener {
        override fun onKeyBoardHide() {
            trySendBlocking(false)
        }

        // Both heights are ignored; repeated callbacks emit repeated values.
        override fun onKeyBoardShow(keyboardHeight: Int, viewMaxHeight: Int) {
            trySendBlocking(true)
        }
    }
    addOnKeyboardStateListener(listener)
    awaitClose {
        removeOnKeyboardStateListener(listener)
    }
}.buffer(capacity = Channel.UNLIMITED)
