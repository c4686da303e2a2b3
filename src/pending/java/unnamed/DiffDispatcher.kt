package unnamed

import kotlin.math.min

internal object DiffDispatcher {
    fun <T : Any> dispatchDiff(
        oldList: NullPaddedList<T>,
        newList: NullPaddedList<T>,
        callback: ListUpdateCallback,
        diffResult: OverlapDiff
    ) {
        // Wraps the callback so that every position the diff reports is shifted by oldListSize,
        // and so that edits at either end can turn into placeholder changes.
        val updateCallback = BatchingUpdateCallback(oldList, newList, callback)
        diffResult.diff.dispatchUpdatesTo(updateCallback)
        // Must run after dispatchUpdatesTo, because it reads the counters that the diff events
        // have adjusted.
        updateCallback.dispatchUpdates()
    }

    private class BatchingUpdateCallback<T : Any>(
        private val oldList: NullPaddedList<T>,
        private val newList: NullPaddedList<T>,
        private val callback: ListUpdateCallback
    ) : ListUpdateCallback {
        /**
         * Added to every position the diff reports. It grows or shrinks when head edits convert
         * rows.
         */
        private var oldListSize = oldList.storageCount
        /**
         * Count at the tail side. It is adjusted by tail conversions and reconciled with
         * newList.placeholdersBefore at the end.
         */
        private var oldListOffset = oldList.placeholdersBefore
        /**
         * Tracks the row count between the two sides after each insert or removal, so the tail
         * checks see the current end.
         */
        private var listSize = oldList.totalCount

        /**
         * Guards the head side. Once it is set one way, a conversion in the other direction is
         * refused and falls back to a plain event.
         */
        private var lastOperation = NO_OPERATION
        /**
         * Guards the tail side in the same way that lastOperation guards the head.
         */
        private var previousOperation = NO_OPERATION

        companion object {
            // No placeholder conversion has happened yet on this side of the list
            const val NO_OPERATION = 1
            // Loaded items were turned back into placeholders
            const val APPEND = 2
            // Placeholders were turned into loaded items
            const val PREPEND = 3
        }

        /**
         * @return Whether a removal at the head of the list was handled here, turning removed
         * items into placeholders where the new list still counts them.
         */
        private fun dispatchAppend(
            position: Int,
            count: Int
        ): Boolean {
            if (position > 0) return false

            // Placeholders on this side were already turned into items; don't undo that.
            if (lastOperation == PREPEND) return false
            // Example: newList.storageCount 5, oldListSize 2, count 4 gives min(3, 4) = 3
            // converted rows and 1 removed row. A negative difference is clamped to 0.
            val previousNullItems = min(newList.storageCount - oldListSize, count).coerceAtLeast(0)
            // whatever can't become a placeholder is really removed
            val newItemInserts = count - previousNullItems
            if (newItemInserts > 0) {
                // The removal comes first, so the converted range that follows starts at the same
                // index.
                callback.onRemoved(oldListSize, newItemInserts)
            }
            // the rest stays in place as placeholders
            if (previousNullItems > 0) {
                lastOperation = APPEND
                callback.onChanged(oldListSize, previousNullItems, PlaceholderPayloads.ITEM_TO_PLACEHOLDER)
            }
            // The converted rows now sit in front, so later positions shift past them.
            oldListSize += previousNullItems
            return true
        }

        /**
         * @return Whether an insertion at the tail of the list was handled here, filling
         * trailing placeholders before inserting new rows.
         */
        private fun dispatchPrepend(
            position: Int,
            count: Int
        ): Boolean {
            if (position < listSize) return false

            // Placeholders on this side were already created from items; don't undo that.
            if (previousOperation == APPEND) return false

            // trailing placeholders become the inserted items
            val previousNullItems = min(count, oldListOffset)
            // Example: oldListOffset 3, count 5 gives 3 rows changed and 2 rows inserted after
            // them.
            if (previousNullItems > 0) {
                previousOperation = PREPEND
                callback.onChanged(
                    oldListSize + position, // skip over leading placeholders
                    previousNullItems, PlaceholderPayloads.PLACEHOLDER_TO_ITEM
                )
            }
            val newItemInserts = count - previousNullItems
            if (newItemInserts > 0) {
                // only the items that didn't fit into placeholders are real inserts
                callback.onInserted(
                    position + previousNullItems + // skip over dispatched changes
                            oldListSize, newItemInserts
                )
            }
            // The converted tail rows no longer count toward oldListOffset.
            oldListOffset -= previousNullItems
            return true
        }

        /**
         * @return Whether an insertion at the head of the list was handled here, filling
         * leading placeholders before inserting new rows.
         */
        private fun dispatchRemoveFromHead(
            position: Int,
            count: Int
        ): Boolean {
            if (position > 0) return false
            if (lastOperation == APPEND) return false
            // Example: oldListSize 4, count 6 changes indices 0 to 3 and inserts 2 at index 0.
            val previousNullCount = min(count, oldListSize)
            if (previousNullCount > 0) {
                // the last leading placeholders become the inserted items
                lastOperation = PREPEND
                callback.onChanged(
                    oldListSize - previousNullCount,
                    previousNullCount, PlaceholderPayloads.PLACEHOLDER_TO_ITEM
                )
                // Shrinks the count before the insert, so the insert lands at the new boundary.
                oldListSize -= previousNullCount
            }
            val removedItems = count - previousNullCount
            if (removedItems > 0) {
                // items beyond the placeholders are real inserts
                callback.onInserted(oldListSize, removedItems)
            }
            return true
        }

        /**
         * @return Whether a removal at the tail of the list was handled here, turning removed
         * items into placeholders where the new list still counts them.
         */
        private fun dispatchRemoveFromTail(
            position: Int,
            count: Int
        ): Boolean {
            val removedPosition = position + count
            // Only removals that reach the end of the current rows are handled here.
            if (removedPosition < listSize) return false
            if (previousOperation == PREPEND) return false
            // Example: newList.placeholdersBefore 4, oldListOffset 1, count 5 gives 3 rows changed
            // and 2 rows removed.
            val previousNullCount = min(newList.placeholdersBefore - oldListOffset, count).coerceAtLeast(0)
            val addedItems = count - previousNullCount
            if (previousNullCount > 0) {
                // removed items that stay in place as placeholders
                previousOperation = APPEND
                callback.onChanged(
                    position + oldListSize,
                    previousNullCount, PlaceholderPayloads.ITEM_TO_PLACEHOLDER
                )
            }
            if (addedItems > 0) {
                // the rest is really removed
                callback.onRemoved(
                    position + previousNullCount + // skip over already-converted placeholders
                            oldListSize, addedItems
                )
            }
            oldListOffset += previousNullCount
            return true
        }

        // Brings the leading placeholder count in line with the new list.
        private fun dispatchHeadUpdates() {
            // Clamped to both counts, so at most the rows present on both sides are marked as
            // changed.
            val previousNulls = min(oldList.storageCount, oldListSize)
            // Example: newList.storageCount 5, oldListSize 3 changes the existing 3 and then
            // inserts 2 at index 0.
            val changedItems = newList.storageCount - oldListSize
            if (changedItems > 0) {
                // existing leading placeholders move, so notify them as changed
                if (previousNulls > 0) {
                    callback.onChanged(
                        0, previousNulls,
                        PlaceholderPayloads.PLACEHOLDER_POSITION_CHANGE
                    )
                }
                callback.onInserted(0, changedItems)
            } else if (changedItems < 0) {
                // fewer placeholders now: remove the surplus, change the ones that remain
                val removedItems = -changedItems
                // Example: oldListSize 5, new count 2 removes 3 at index 0 and changes the
                // remaining 2.
                callback.onRemoved(0, removedItems)
                if (previousNulls + changedItems > 0) {
                    callback.onChanged(
                        0, previousNulls + changedItems,
                        PlaceholderPayloads.PLACEHOLDER_POSITION_CHANGE
                    )
                }
            }
            // Head counts now match the new list, which dispatchTailUpdates relies on when it
            // computes endPosition.
            oldListSize = newList.storageCount
        }

        // Brings the trailing placeholder count in line with the new list.
        private fun dispatchTailUpdates() {
            var previousNulls = min(oldList.placeholdersBefore, oldListOffset)
            val changedNulls = newList.placeholdersBefore - oldListOffset
            // The sum of the head count, the row count and the tail count is where the tail range
            // ends.
            val endPosition = oldListSize + listSize + oldListOffset
            val changeStart = endPosition - previousNulls
            // remaining placeholders only need a change event if their position moved
            val isChange = changeStart != oldList.size - previousNulls
            if (changedNulls > 0) {
                callback.onInserted(endPosition, changedNulls)
            } else if (changedNulls < 0) {
                // fewer placeholders now: remove the surplus
                val removedNulls = -changedNulls
                callback.onRemoved(
                    endPosition + changedNulls, removedNulls
                )
                // Only the rows that survive the removal can receive a change event.
                previousNulls += changedNulls
            }
            if (previousNulls > 0 && isChange) {
                callback.onChanged(
                    changeStart, previousNulls,
                    PlaceholderPayloads.PLACEHOLDER_POSITION_CHANGE
                )
            }
            oldListOffset = newList.placeholdersBefore
        }

        override fun onInserted(
            position: Int,
            count: Int
        ) {
            // Tries the tail case first, then the head case. Anything else is forwarded with the
            // offset applied.
            if (!dispatchPrepend(position, count) &&
                !dispatchRemoveFromHead(position, count)) {
                callback.onInserted(position + oldListSize, count)
            }
            // Updated in every branch, so later end-of-list checks stay accurate.
            listSize += count
        }

        override fun onRemoved(
            position: Int,
            count: Int
        ) {
            // Same order as onInserted: tail first, then head, otherwise a plain shifted removal.
            if (!dispatchRemoveFromTail(position, count) &&
                !dispatchAppend(position, count)) {
                callback.onRemoved(oldListSize + position, count)
            }
            listSize -= count
        }

        override fun onChanged(
            position: Int,
            count: Int,
            payload: Any?
        ) {
            // Uses the current oldListSize, which may already reflect head conversions.
            callback.onChanged(oldListSize + position, count, payload)
        }

        override fun onMoved(
            fromPosition: Int,
            toPosition: Int
        ) {
            callback.onMoved(
                oldListSize + fromPosition,
                oldListSize + toPosition
            )
        }

        fun dispatchUpdates() {
            // The head must go first, because its inserts and removals at index 0 and its new
            // oldListSize determine the tail positions.
            dispatchHeadUpdates()
            dispatchTailUpdates()
        }
    }
}
