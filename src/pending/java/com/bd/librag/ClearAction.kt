/*
 * When invoked, empties the list and detaches its size callback; ListSizeContinuation runs it as
 * the awaitClose cleanup.
 */
package com.bd.librag

import unnamed.RecordItem
import unnamed.RecordList

class ClearAction(
    private val list: RecordList<RecordItem>
) : () -> Unit {
    fun resetSource() {
        list.clear()
        list.setSizeChangeCallback(null)
    }
    override fun invoke() {
        resetSource()
    }
}
