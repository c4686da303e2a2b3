/*
 * Keeps a linear undo/redo history of UndoItem entries, with a cursor on the current entry, and
 * publishes whether undo and redo are possible. push and updateSelection change the history
 * directly. undo and notifyOpComplete only queue a request on a flow. A collector started in init
 * applies each request, moves the cursor, and emits the target item once through opLive, with
 * loading set around the step.
 */
package com.mitara.notes.v2.detail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.CursorUtils
import unnamed.UndoItem

class UndoRedoStack : ViewModel() {

    private val history = mutableListOf<UndoItem>()
    private var cursor = -1
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _opLive = SingleLiveEvent<UndoItem>()
    val opLive: LiveData<UndoItem> = _opLive

    // true = undo, false = redo
    private val opFlow = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * First is canUndo, second is canRedo.
     */
    private val _state = MutableLiveData<Pair<Boolean, Boolean>>()
    val state: LiveData<Pair<Boolean, Boolean>> = _state

    init {
        viewModelScope.launch {
            Log.d(TAG, "UndoRedoStack init")
            opFlow.collect(StackCollector())
        }
    }

    private inner class StackCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            handleOp(value)
        }

        private suspend fun handleOp(isUndo: Boolean) {
            Log.d(TAG, "_opLiveData item-> $isUndo")
            if (cursor < 0) return
            _loading.value = true
            // The item being left is read before the cursor moves; e.g. size 3, cursor 2, undo:
            // item is history[2], cursor becomes 1, op is history[1].
            val item = history[cursor]
            when {
                isUndo && cursor > 0 -> {
                    cursor--
                    val op = history[cursor]
                    CursorUtils.smoothCursor(item, op)
                    _opLive.value = op
                }

                !isUndo && cursor < history.size - 1 -> {
                    cursor++
                    val op = history[cursor]
                    CursorUtils.smoothCursor(item, op)
                    _opLive.value = op
                }
            }
            // Runs even when neither branch matched, so state is refreshed and loading is reset.
            publishState()
            _loading.value = false
        }
    }

    private fun recordOp(op: String) {
    }

    fun push(item: UndoItem) {
        // Pushing an item equal to the current entry is ignored.
        if (history.size > cursor && cursor >= 0 && history[cursor] == item) return
        // Pushing after an undo drops the redo tail: size 3, cursor 0 clears indexes 1..2, then
        // adds, giving size 2 and cursor 1.
        if (cursor < history.size - 1) {
            history.subList(cursor + 1, history.size).clear()
        }
        history.add(item)
        cursor++
        publishState()
        recordOp("push")
    }

    fun publishState() {
        _state.value = canUndo() to canRedo()
    }

    /**
     * Queues a redo request; tryEmit does not fail because the buffer drops the oldest waiting
     * request.
     */
    fun notifyOpComplete() {
        opFlow.tryEmit(false)
    }

    fun clear2() {
        history.clear()
        cursor = -1
        publishState()
    }

    private fun canUndo() = cursor > 0

    private fun canRedo() = cursor < history.size - 1

    fun updateSelection(pos: Int, selEnd: Int, top: Int) {
        if (history.isEmpty()) return
        // Only the current entry's selection fields change; the cursor and redo tail stay as they
        // are.
        val item = history[cursor].copy(pos = pos, selEnd = selEnd, top = top)//update selection
        history[cursor] = item
        recordOp("updatePosAndSelection")

    }

    fun undo() {
        Log.d(TAG, "UndoRedoStack undo")
        opFlow.tryEmit(true)
    }

    companion object {
        private const val TAG = "UndoRedoStack"
    }
}
