package unnamed

import androidx.compose.runtime.snapshots.OooO
import androidx.compose.runtime.snapshots.StateRecord

/**
 * Holds read flags.
 */
internal abstract class ReadFlagsState : StateRecordMerger {
    /**
     * Packed read flags
     */
    private val readFlags = AtomicInt(0)

    /**
     * Delegates to the shared merge implementation.
     */
    override fun mergeStates(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? {
        return StateMergeKt.mergeStates(this, previous, current, applied)
    }

    /**
     * Returns whether [reader] is set in the read flags.
     */
    fun hasReadFlag(reader: Int): Boolean {
        val packedReadFlags = OooO.OooO00o(readFlags.get())
        return (packedReadFlags and reader) != 0
    }

    /**
     * Adds [reader] onto the read flags.
     */
    fun addReadFlag(reader: Int) {
        var packedReadFlags = OooO.OooO00o(readFlags.get())
        while (true) {
            // When every bit is already present, return without writing.
            if ((packedReadFlags and reader) != 0) return

            val newFlags = packedReadFlags or reader
            val packedNewFlags = OooO.OooO00o(newFlags)
            // If another thread changed the flags in the meantime, the set fails, so reload and
            // retry and no concurrently added bit is lost.
            if (readFlags.compareAndSet(packedReadFlags, packedNewFlags)) {
                return
            }
            packedReadFlags = OooO.OooO00o(readFlags.get())
        }
    }
}
