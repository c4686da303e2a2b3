/*
 * Pairs a RecyclerView DiffUtil result with a flag saying whether overlap occurred.
 */
package unnamed

class OverlapDiff(val diff: androidx.recyclerview.widget.DiffUtil.DiffResult,val hasOverlap: Boolean)
