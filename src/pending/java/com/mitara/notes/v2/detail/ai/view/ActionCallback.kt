package com.mitara.notes.v2.detail.ai.view

import unnamed.AiAction

/**
 * Callback that receives the AiAction a view emits; being a fun interface, callers can pass a
 * lambda.
 */
internal fun interface ActionCallback {
    fun accept(action: AiAction)
}
