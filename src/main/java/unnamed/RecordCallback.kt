package unnamed

import com.bd.librag.databinding.ItemRagRecordBinding

/**
 * What a record row of the knowledge-base chat asks of its screen.
 */
interface RecordCallback {
    fun onLogin()

    fun onFreeLimit()

    fun onRetry(item: RagRecordVO2)

    fun onQuestionError(item: RagRecordVO2)

    fun onCancel(item: RagRecordVO2)

    fun onExport(item: RagRecordVO2)

    fun onRef(item: RagRecordVO2)

    fun onItemLongClick(binding: ItemRagRecordBinding, index: Int, item: RagRecordVO2)
}
