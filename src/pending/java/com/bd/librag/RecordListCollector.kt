/*
 * Hands each PagingData emission to the fragment's record adapter, whose submitData suspends while
 * that generation stays active.
 */
package com.bd.librag

import androidx.paging.PagingData

/**
 * 记录列表收集处理器，将分页数据提交给记录适配器
 */
internal class RecordListCollector(private val fragment: RAGRecordFragment) :
    suspend (PagingData<UiModel>) -> Unit {

    override suspend fun invoke(
        pagingData: PagingData<UiModel>
    ) {
        fragment.getRagRecordAdapter().submitData(pagingData)
    }
}
