package unnamed

import com.bd.librag.databinding.ItemRagRecordBinding

/**
 * What a record row of the knowledge-base chat asks of its screen.
 */
interface RecordCallback {
    fun onLogin()

    fun onFreeLimit()

    fun onRetry(item: RagQuestionAnswerVO)

    fun onQuestionError(item: RagQuestionAnswerVO)

    fun onCancel(item: RagQuestionAnswerVO)

    fun onExport(item: RagQuestionAnswerVO)

    fun onRef(item: RagQuestionAnswerVO)

    fun onItemLongClick(binding: ItemRagRecordBinding, index: Int, item: RagQuestionAnswerVO)
}
