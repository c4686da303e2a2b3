/*
 * Holds whether record selection mode is on, plus the current selections, which default to a
 * freshly constructed SelectionSet.
 */
package unnamed

data class RecordSelectState(
    val isSelectMode: Boolean,
    val selections: SelectionSet<Selection> = SelectionSet<Selection>()
) {
    override fun toString(): String {
        return "SelectSate(isSelectMode=$isSelectMode, selections=$selections)"
    }
}
