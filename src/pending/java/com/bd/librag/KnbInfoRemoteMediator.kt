/*
 * Fills the local Room cache of knowledge records for one orderType from a paged network endpoint,
 * as a Paging RemoteMediator. A refresh starts at page 1, an append reads the stored page key, and
 * a prepend always reports the end. Each fetched page is written in one transaction together with
 * the next page key and the per-item keys. A refresh first clears this orderType's rows, and a
 * failed refresh clears them too.
 */
package com.bd.librag

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiException
import unnamed.ItemRemoteKey
import unnamed.KnbInfoMapper
import unnamed.KnbInfoRecord
import unnamed.KnbInfoRecordDao
import unnamed.Logger
import unnamed.PageRemoteKey
import unnamed.RemoteKeyDao
import unnamed.ResponseLogId

@OptIn(ExperimentalPagingApi::class)
class KnbInfoRemoteMediator(
    private val orderType: String,
    private val database: RAGRecordDatabase,
    private val networkService: RagServiceApi,
) : RemoteMediator<Int, KnbInfoRecord>() {


    private val recordDao: KnbInfoRecordDao = database.recordDao()
    private val remoteKeyDao: RemoteKeyDao = database.remoteKeyDao()

    override suspend fun initialize(): InitializeAction {
        // 默认是 LAUNCH_INITIAL_REFRESH 的，表示初始化事会执行 refresh，来获取当前列表的最新状态
        // SKIP_INITIAL_REFRESH 跳过首次刷新，直接通过读取本地缓存数据查询，直到用户主动刷新
        return super.initialize()
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, KnbInfoRecord>): MediatorResult =
        withContext(Dispatchers.IO) {

            // Refresh always restarts from page 1, and prepend never loads because pages are only
            // added at the end.
            val page = when (loadType) {
                LoadType.REFRESH -> 1 // 首次加载,刷新
                LoadType.PREPEND -> return@withContext MediatorResult.Success(endOfPaginationReached = true) // 不需要向前加载
                LoadType.APPEND -> {
                    val remoteKey = database.withTransaction { remoteKeyDao.getByOrderType(orderType) }
                    // A missing key or a nextKey of zero or below means no further page is known,
                    // so append stops without a network call.
                    if (remoteKey == null || remoteKey.nextKey <= 0) {
                        return@withContext MediatorResult.Success(endOfPaginationReached = true)
                    }
                    remoteKey.nextKey // 接下来加载的页码
                }
            }

            try {
                // The call blocks, so it runs inside the IO dispatcher context opened above, and
                // the page size comes from the paging config.
                val response = networkService.getKnowledgeListSync(page, state.config.pageSize).execute()

                if (response?.isSuccessful == true) {
                    val body = response.body()
                    // A successful HTTP response whose body code is nonzero becomes an
                    // ApiException, which the catch below returns as an error.
                    if (body != null && body.code != 0) {
                        val msg = "KnbInfoRemoteMediator load failed，code：${body.code}, logId: ${ResponseLogId.of(response)}, msg: ${body.msg}"
                        throw ApiException(body.code, msg)
                    }
                    val records: List<KnbInfo> = body?.data?.list
                        ?: emptyList()

                    database.withTransaction {
                        // 首次加载刷新
                        if (loadType == LoadType.REFRESH) {
                            // Keys and records of this orderType are cleared in the same
                            // transaction as the inserts, so readers never see old rows mixed with
                            // the fresh first page.
                            remoteKeyDao.deleteByOrderType(orderType)
                            recordDao.deleteByOrderType(orderType)
                        }

                        // 插入新的RemoteKey, 更新网络加载到本地存储中
                        remoteKeyDao.insertOrReplace(PageRemoteKey(orderType = orderType, nextKey = page + 1))
                        recordDao.insertAll(records.map { KnbInfoMapper.toEntity(it) })
                        recordDao.insertRemoteKeys(records.map { ItemRemoteKey(orderType = orderType, id = it.id, createTime = 0L) })
                    }
                    val total = body!!.data!!.total
                    // Counts the rows already held in the paging state plus this page; for
                    // example, appending 20 rows after two loaded pages of 20 gives 60.
                    val nCurCount = (if (loadType == LoadType.REFRESH) 0 else state.pages.sumOf { it.data.size }) + records.size
                    Logger.d("KnbInfoRemoteMediator load list: ${loadType}, total: $total, cur: $nCurCount")
                    // Pagination ends when the page is empty or the count equals total, so a total
                    // of 60 ends it in the example above, while 61 keeps it going.
                    return@withContext MediatorResult.Success(endOfPaginationReached = !(records.isNotEmpty() && nCurCount != total))
                } else {
                    throw RuntimeException("KnbInfoRemoteMediator load failed, Server error")
                }
            } catch (e: Exception) {
                Logger.d("KnbInfoRemoteMediator error: ${loadType}, error: $e")
                e.printStackTrace()
                // Only a failed refresh clears this orderType's cache, and a failed append keeps
                // the rows already stored.
                database.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        remoteKeyDao.deleteByOrderType(orderType)
                        recordDao.deleteByOrderType(orderType)
                    }
                }
                return@withContext MediatorResult.Error(e) // 加载失败，返回错误
            }
        }
}
