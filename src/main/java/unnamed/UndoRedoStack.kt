/*
 * Keeps a linear history of note edit snapshots with a cursor, inside a ViewModel. push appends a
 * snapshot and drops any redo tail, while undo and redo only post a request to a shared flow. The
 * collector started in init moves the cursor, publishes the reached snapshot through item and
 * refreshes state.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mitara.notes.v2.detail.SingleLiveEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UndoRedoStack : ViewModel() {

    companion object {
        private const val TAG = "UndoRedoStack"
    }

    /**
     * index is the current position in ops, or -1 when empty; entries after it form the redo tail.
     */
    private val ops: ArrayList<NoteEditSnapshot> = arrayListOf()
    private var index = -1

    private val _canUndo = LiveValue<Boolean>()
    val canUndo: LiveData<Boolean> = _canUndo

    private val _item = SingleLiveEvent<NoteEditSnapshot>()
    val item: LiveData<NoteEditSnapshot> = _item

    /**
     * With one buffer slot and DROP_OLDEST, tryEmit always succeeds; if several requests arrive
     * before collection, only the newest survives.
     */
    private val undoChannel =
        MutableSharedFlow<Boolean>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val _state = LiveValue<Pair<Boolean, Boolean>>()
    val state: LiveData<Pair<Boolean, Boolean>> = _state

    init {
        viewModelScope.launch {
            Log.d(TAG, "UndoRedoStack init")
            undoChannel.collect(UndoRedoCollector(this@UndoRedoStack))
        }
    }

    /**
     * Index 0 is the first snapshot, so undo needs at least two entries; notifyState publishes
     * these two flags as a pair.
     */
    private val UndoRedoStack.hasUndo get() = index > 0
    private val UndoRedoStack.hasRedo get() = index < ops.size - 1

    private fun traceOp(op: String) {}

    fun notifyState() {
        _state.value = hasUndo to hasRedo
    }

    fun push(item: NoteEditSnapshot) {
        // Pushing the snapshot already at the cursor is ignored, and notifyState is not called.
        if (ops.size > index && index >= 0 && ops[index] == item) {
            return
        }
        // Example: ops [A,B,C] at index 1 after an undo; pushing D removes C, giving [A,B,D] at
        // index 2.
        if (index < ops.size - 1) {
            ops.subList(index + 1, ops.size).clear()
        }
        ops.add(item)
        ++index
        notifyState()
        traceOp("push")
    }

    fun redo() {
        undoChannel.tryEmit(false)
    }

    fun undo() {
        Log.d(TAG, "UndoRedoStack undo")
        undoChannel.tryEmit(true)
    }

    fun clear2() {
        ops.clear()
        index = -1
        notifyState()
    }

    fun updateSelection(pos: Int, selEnd: Int, top: Int) {
        if (ops.isEmpty()) return
        // Replaces the current entry with a copy carrying the new selection.
        ops[index] = ops[index].copy(position = pos, selectionEnd = selEnd, positionTop = top)
        traceOp("updatePosAndSelection")
    }

    private class UndoRedoCollector(private val stack: UndoRedoStack) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            Log.d(TAG, "_opLiveData item-> $value")
            stack._canUndo.value = true
            val op = stack.ops.getOrNull(stack.index)
            // true steps back and false steps forward; at either end next is null, so item is not
            // set but state is still refreshed.
            val next = if (value && stack.index > 0) {
                --stack.index
                stack.ops[stack.index]
            } else if (!value && stack.index < stack.ops.size - 1) {
                ++stack.index
                stack.ops[stack.index]
            } else null
            if (next != null && op != null) {
                Analytics.trackChange(op, next)
                stack._item.value = next
            }
            stack.notifyState()
            stack._canUndo.value = false
        }
    }
}
