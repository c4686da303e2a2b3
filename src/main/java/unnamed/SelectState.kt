/*
 * Immutable snapshot of whether selection mode is on and which items are currently selected,
 * defaulting to an empty selection.
 */
package unnamed

/**
 * 选择模式的状态
 */
data class SelectState(
    /**
     * 当前是否是选择模式
     */
    val isSelectMode: Boolean,
    /**
     * 选择集合
     */
    val selections: SelectionList<Any> = SelectionList()
) {
    override fun toString(): String =
        "SelectSate(isSelectMode=$isSelectMode, selections=$selections)"
}
