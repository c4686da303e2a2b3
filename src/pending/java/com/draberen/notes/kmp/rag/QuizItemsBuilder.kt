/*
 * Merges selections into one item per id with their flags OR-ed together, shows the item matching
 * selectedId as a single quiz, then saves the list.
 */
package com.draberen.notes.kmp.rag

import unnamed.QuizItem
import unnamed.SelectVO

class QuizItemsBuilder(
    private val selectVOs: List<SelectVO>,
    private val viewModel: RagQuizViewModel
) {
    suspend operator fun invoke() {
        val items = mutableListOf<QuizItem>()
        for (selectVO in selectVOs) {
            var merged = false
            for (i in items.indices) {
                if (items[i].id == selectVO.item.id) {
                    // A duplicate id takes the later item's fields but keeps the accumulated flags
                    // plus its selection flag, ignoring that item's own flags; for example, 1
                    // followed by flag 2 gives 3.
                    items[i] = selectVO.item.copy(flags = items[i].flags or selectVO.flag)
                    merged = true
                }
            }
            if (!merged) {
                items.add(selectVO.item.copy(flags = selectVO.item.flags or selectVO.flag))
            }
        }

        val selectedId = viewModel.quizArgs.selectedId
        val selected = items.find { it.id == selectedId }
        if (selected != null) {
            viewModel.quizStateMutable.value = QuizUiState.SingleQuizState(selected)
        }

        viewModel.quizItemsFlow.saveQuizItems(items)
    }
}
