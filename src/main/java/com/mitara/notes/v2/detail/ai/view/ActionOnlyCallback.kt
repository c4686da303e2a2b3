/*
 * Resumes a suspended coroutine with whatever action is passed to handle, completing a single
 * nullable-action wait.
 */
package com.mitara.notes.v2.detail.ai.view

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import unnamed.Action

internal class ActionOnlyCallback(private val continuation: CancellableContinuation<Action?>) : ActionHandler {
    override fun handle(action: Action) {
        // The isActive guard skips cancelled or already-resumed continuations, since a second
        // resume would throw.
        if (continuation.isActive) continuation.resume(action)
    }
}
