package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A selected chat record and its row index in the list.
 */
data class Selection(val index: Int, val item: RagQuestionAnswerVO)

/**
 * The selections of a select mode, kept in the order they were made.
 */
class SelectionSet<T> : LinkedHashSet<T>() {
    /**
     * The number of selections, updated on every change.
     */
    val sizes = MutableStateFlow(0)

    override fun add(element: T): Boolean = super.add(element).also { sizes.value = size }

    override fun remove(element: T): Boolean = super.remove(element).also { sizes.value = size }

    override fun clear() {
        super.clear()
        sizes.value = 0
    }
}
