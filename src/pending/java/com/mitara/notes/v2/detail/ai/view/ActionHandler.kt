package com.mitara.notes.v2.detail.ai.view

import unnamed.Action

/**
 * Receives each Action from the view; implementations decide the handling.
 */
internal interface ActionHandler {
    fun handle(action: Action)
}
