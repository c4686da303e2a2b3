/*
 * Joins the labels of the selected items into one text, then either saves it as a new note or
 * appends it to the current note, depending on isNewNote.
 */
package com.draberen.notes.kmp.rag

import unnamed.SelectVO

class NoteExportAction(
    private val selectVOList: List<SelectVO>,
    private val isNewNote: Boolean,
    private val viewModel: RagQuizViewModel
) {
    suspend operator fun invoke() {
        var content = ""
        selectVOList.forEachIndexed { index, selectVO ->
            val text = viewModel.getSelectLabel(selectVO)
            // Empty labels are skipped, but index still counts them, so an empty first label makes
            // the next text start with a separator.
            if (text.isNotEmpty()) {
                // Every entry after the first is separated by a blank line, one more if it contains "|"
                if (index != 0) {
                    if (text.contains("|")) {
                        content = "$content\n"
                    }
                    content = "$content\n\n"
                }
                content = "$content$text"
            }
        }

        if (isNewNote) {
            viewModel.saveAsNewNote(content)
        } else {
            viewModel.appendToNote(content)
        }
    }
}
