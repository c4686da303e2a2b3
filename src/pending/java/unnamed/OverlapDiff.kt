package unnamed

/**
 * Pairs the diff value with its hasOverlap flag. Both are read-only.
 */
class OverlapDiff(val diff: androidx.recyclerview.widget.OooOOO.OooO,val hasOverlap: Boolean)
