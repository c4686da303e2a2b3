/*
 * Holds the select-mode flag and the selections, which default to a new ItemList.
 */
package unnamed

internal data class QuizSelectSate(
    val isSelectMode: Boolean,
    val selections: ItemList<SelectVO> = ItemList(),
)
