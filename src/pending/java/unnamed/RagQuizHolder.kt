package unnamed

import com.draberen.notes.kmp.rag.RagQuizViewModel

object RagQuizHolder {

    private var viewModel: RagQuizViewModel? = null

    /**
     * Throws NullPointerException if called before setViewModel or after it was cleared with null.
     */
    fun getViewModel(): RagQuizViewModel = viewModel!!

    fun setViewModel(vm: RagQuizViewModel?) {
        viewModel = vm
    }
}
