/*
 * Fills a Room database with pages for one orderType so that Paging 3 can page through them. load
 * turns the load type into a 1-based page number and fetches that page. In one transaction it then
 * stores the items, their orderType relation rows and a next key of page + 1, which the following
 * append reads. Prepend never fetches anything. A refresh deletes this type's key and relation
 * rows first, whether the request succeeds or fails.
 */
package unnamed

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import com.bd.librag.RagServiceApi
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class KnbInfoRemoteMediator(
    private val orderType: String,
    private val database: RAGRecordDatabase,
    private val networkService: RagServiceApi
) : RemoteMediator<Int, KnbInfoBean>() {

    /**
     * Both DAOs share this database, so their writes inside one withTransaction commit or roll
     * back together.
     */
    private val knbInfoDao = database.knbInfoDao
    private val remoteKeyDao = database.remoteKeyDao()

    /**
     * Keeps the library default of launching an initial refresh, so paging begins with a REFRESH
     * from page 1.
     */
    override suspend fun initialize(): InitializeAction {
        return super.initialize()
    }

    /**
     * The IO dispatcher keeps the synchronous execute() call and the database calls off the
     * caller's thread.
     */
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, KnbInfoBean>
    ): MediatorResult = withContext(Dispatchers.IO) {

        val pageKey = when (loadType) {
            LoadType.PREPEND -> {
                // 向前加载，不实现
                return@withContext MediatorResult.Success(endOfPaginationReached = true)
            }
            LoadType.REFRESH -> {
                1
            }
            LoadType.APPEND -> {
                // 获取下一页的key。
                val remoteKey = database.withTransaction {
                    remoteKeyDao.getByOrderType(orderType)
                }
                // 若没有下一页，直接返回了。
                if (remoteKey?.nextKey ?: 0 <= 0) {
                    // Elvis binds before <=, so a missing row or a null or non-positive nextKey
                    // stops appending without a request.
                    return@withContext MediatorResult.Success(endOfPaginationReached = true)
                }
                // Here nextKey is already positive, so the fallback is unused; after refreshing
                // page 1, the stored key is 2.
                remoteKey?.nextKey ?: 1
            }
        }

        try {
            val requestResult = networkService.getKnowledgeListSync(
                page = pageKey,
                perPage = state.config.pageSize
            ).execute()

            // A failed or null response is rethrown as RuntimeException and reaches
            // MediatorResult.Error through the catch.
            if (requestResult != null && requestResult.isSuccessful) {
                val apiBean = requestResult.body()
                // A non-zero code is a business error even when HTTP succeeds; it is carried as an
                // ApiException with the log id.
                if (apiBean != null && apiBean.code != 0) {
                    // 业务错误

                    throw ApiException(apiBean.code,
                        "KnbInfoRemoteMediator load failed，code：${apiBean.code}, logId: ${TraceIdExtractor.getLogId(requestResult)}, msg: ${apiBean.errmsg}")
                }
                val pagingBean = apiBean?.data
                val entities = pagingBean?.knbList ?: emptyList() // 当前页的数据

                // 使用事务保存数据到本地数据库
                database.withTransaction {
                    // 刷新时清除旧数据
                    if (loadType == LoadType.REFRESH) {
                        // Clearing first makes a refresh replace this type's list instead of
                        // mixing old pages with page 1.
                        remoteKeyDao.deleteByOrderType(orderType)
                        knbInfoDao.deleteOrdersByType(orderType)
                    }
                    // 本地保存。
                    // 记录当前查询类型的key，并递增
                    remoteKeyDao.insertRemoteKey(
                        RemoteKey(
                            orderType = orderType,
                            nextKey = pageKey + 1,
                        )
                    )

                    // 把从网络请求获取的数据保存到本地.知识库详细信息表
                    knbInfoDao.insertKnbInfoList(entities.map { it.toKnbInfoBean() })

                    // 知识库与其类型的关系表
                    knbInfoDao.insertOrderList(
                        entities.map { KnbOrderBean(0, orderType, it.knbId, 0) }
                    )
                }

                // 判断是否已加载全部数据
                val total = pagingBean!!.total
                // On append, counts rows already held in loaded pages plus this page (a refresh
                // counts only this page). For example, two loaded pages of 20 plus 15 new rows
                // gives 55, compared against total.
                val curCount = (if (loadType == LoadType.REFRESH) 0 else state.pages.sumOf { it.data.size }) + entities.size
                // For example, with total 55 loading ends once curCount is exactly 55, while
                // curCount 40 with a non-empty page keeps appending.
                val endOfPaginationReached = if (entities.isEmpty()) {
                    true
                } else if (total == curCount) {
                    true
                } else {
                    false
                }

                NoteLog.logInfo("KnbInfoRemoteMediator load list: $loadType, total: $total, cur: $curCount")

                return@withContext MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)

            } else {
                // 请求失败
                throw RuntimeException("KnbInfoRemoteMediator load failed, Server error")
            }


        } catch (e: Exception) {
            NoteLog.logInfo("KnbInfoRemoteMediator error: $loadType, error: $e")
            e.printStackTrace()
            // A failed refresh clears the same key, so a later append finds none and ends instead
            // of resuming from stale pages.
            database.withTransaction {
                // 如果是刷新操作，先清除旧数据
                if (loadType == LoadType.REFRESH) {
                    remoteKeyDao.deleteByOrderType(orderType)
                    knbInfoDao.deleteOrdersByType(orderType)
                }
            }

            return@withContext MediatorResult.Error(e)
        }
    }
}
