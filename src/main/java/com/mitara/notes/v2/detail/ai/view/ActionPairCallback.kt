/*
 * Resumes a waiting coroutine with the handled action paired with false, unlike the true flag
 * CancelClickListener sends.
 */
package com.mitara.notes.v2.detail.ai.view

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import unnamed.Action

internal class ActionPairCallback(private val continuation: CancellableContinuation<Pair<Action?, Boolean>>) : ActionHandler {
    override fun handle(action: Action) {
        // Only the first of handle or cancel resumes; later calls see isActive false.
        if (continuation.isActive) continuation.resume(Pair(action, false))
    }
}
