/*
 * Keeps a Room cache of plaza items in step with a paged network list, working as a Paging
 * RemoteMediator keyed by the order type. A refresh clears that type's key and order rows and
 * fetches page 1. An append reads the stored next key, and a prepend ends at once. Each page's
 * items, order rows and next key are written in one transaction. Paging ends on an empty page or
 * when the count reaches the server total, and a failed refresh clears the type's cache.
 */
package unnamed

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.bd.librag.RagServiceApi
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class PlazaPagingSource(
    private val orderType: String,
    private val query: String,
    private val tag: String,
    private val database: RAGRecordDatabase,
    private val networkService: RagServiceApi
) : RemoteMediator<Int, KnbInfoBean>() {

    /**
     * Both DAOs come from the same database, so the transactions below cover writes to either.
     */
    private val itemDao: KnbInfoDao = database.knbInfoDao
    private val plazaDao: RemoteKeyDao = database.remoteKeyDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, KnbInfoBean>
    ): MediatorResult = withContext(Dispatchers.IO) {
        // Used only in the log line below; the branch after it checks the state again.
        val hasNoPagingItem = state.isEmpty()
        NoteLog.logInfo("Plaza begin query($query:$tag): $loadType, state: $hasNoPagingItem")
        if (state.isEmpty()) {
            // A refresh with nothing loaded yet starts from a clean cache for this order type
            database.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    NoteLog.logInfo("Plaza query($query:$tag): $loadType, deleteByOrderType")
                    plazaDao.deleteByOrderType(orderType)
                    itemDao.deleteOrdersByType(orderType)
                }
            }

        }
        val page = when (loadType) {
            LoadType.REFRESH -> 1
            // Pages only grow forward from page 1, so there is never anything to load before the
            // first.
            LoadType.PREPEND -> return@withContext MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                val remoteKey = database.withTransaction {
                    plazaDao.getByOrderType(orderType)
                }
                // A missing key, as after a cleared refresh, or a non-positive one means no
                // further page.
                if (remoteKey == null || remoteKey.nextKey <= 0) {
                    return@withContext MediatorResult.Success(endOfPaginationReached = true)
                }
                remoteKey.nextKey
            }
        }

        try {
            delay(300)
            // execute() makes the request synchronously, which is why the whole load runs on
            // Dispatchers.IO.
            val response = networkService.getPlazaListSync(
                page,
                state.config.pageSize,
                query,
                tag
            ).execute()
            // A non-success HTTP status becomes an exception so the catch block below reports it.
            if (!response.isSuccessful) {
                val msg = "Server error"
                throw RuntimeException("getPlazaList failed, $msg")
            }
            val body = response.body()

            if (body == null || body.code != 0) {
                throw ApiException(
                    body!!.code,
                    "getPlazaList failed，code：${body.code}, logId: ${
                        TraceIdExtractor.getLogId(
                            response
                        )
                    }, msg: ${body.errmsg}"
                )
            }

            val data = body.data.plzList
            database.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    plazaDao.deleteByOrderType(orderType)
                    itemDao.deleteOrdersByType(orderType)
                }
                // Stores the page after this one, so a refresh of page 1 saves next key 2.
                plazaDao.insertRemoteKey(RemoteKey(orderType = orderType, nextKey = page + 1))
                val knbInfo = data.map { dataBean -> dataBean.toKnbInfoBean() }
                itemDao.insertKnbInfoList(knbInfo)
                val knbOrderList = data.map { dataBean ->
                    KnbOrderBean(orderType = orderType, knbId = dataBean.knbId, modifyTime = 0L)
                }
                itemDao.insertOrderList(knbOrderList)
            }
            val total = body.data.total
            // On append, counts items already paged in plus this page (a refresh counts only this
            // page): with 40 loaded, 20 new and a total of 60, paging ends.
            val cur = (if (loadType == LoadType.REFRESH) 0 else state.pages.sumOf { it.data.size }) + data.size
            NoteLog.logInfo("Plaza query($query:$tag): $loadType, total: $total, cur: $cur")
            // An empty page also ends paging, even if the count never matches the total.
            MediatorResult.Success(endOfPaginationReached = data.isEmpty() || cur == total)
        } catch (e: Exception) {
            NoteLog.logInfo("Plaza query($query:$tag): $loadType, error: $e")
            e.printStackTrace()
            database.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    plazaDao.deleteByOrderType(orderType)
                    itemDao.deleteOrdersByType(orderType)
                }
            }
            // The exception is returned as an error result rather than rethrown, so Paging can
            // surface it.
            MediatorResult.Error(
                throwable = e
            )
        }
    }
}
