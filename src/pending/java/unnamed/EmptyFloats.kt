/*
 * Holds one shared zero-length FloatArray that callers can reuse.
 */
@file:JvmName("EmptyFloats")

package unnamed

private val lock: SyncLock = SyncLock(0)

val emptyFloats: FloatArray = FloatArray(0)
