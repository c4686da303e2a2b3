package com.mitara.notes.v2.detail.ai.view

import unnamed.Action

/**
 * Receives each Action from the view; implementations decide the handling. Single-method
 * interface, so a lambda can be passed wherever a handler is expected.
 */
fun interface ActionHandler {
    fun handle(action: Action)
}
