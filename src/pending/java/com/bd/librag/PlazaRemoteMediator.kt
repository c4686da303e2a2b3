package com.bd.librag

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.bd.ragdb.RAGRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.ApiException
import unnamed.LogUtils
import unnamed.Logger
import unnamed.PlazaDao
import unnamed.PlazaItem
import unnamed.PlazaItemMapper
import unnamed.PlazaRef
import unnamed.RemoteKey
import unnamed.RemoteKeyDao

class PlazaRemoteMediator(
    private val orderType: String,
    private val query: String,
    private val tag: String,
    private val database: RAGRecordDatabase,
    private val networkService: RagServiceApi
) : RemoteMediator<Int, PlazaItem>() {
    private val plazaDao: PlazaDao = database.plazaDao()
    private val remoteKeyDao: RemoteKeyDao = database.remoteKeyDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PlazaItem>
    ): MediatorResult {
        // execute() blocks the calling thread, so the whole load runs on the IO dispatcher rather
        // than the caller's context.
        return withContext(Dispatchers.IO) {
            Logger.info("Plaza begin query($query:$tag): $loadType, state: ${state.isEmpty()}")

            if (state.isEmpty()) {
                // Nothing loaded yet: on refresh, clear the cached records and the remote key of this order type
                database.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        Logger.info("Plaza query($query:$tag): $loadType, deleteByOrderType")
                        remoteKeyDao.deleteByOrderType(orderType)
                        plazaDao.deleteByOrderType(orderType)
                    }
                }
            }

            val page = when (loadType) {
                LoadType.REFRESH -> 1
                // Paging always starts from page 1 on refresh and only grows forward, so there is
                // never anything to prepend.
                LoadType.PREPEND -> return@withContext MediatorResult.Success(true)
                LoadType.APPEND -> {
                    val remoteKey = database.withTransaction {
                        remoteKeyDao.findByOrderType(orderType)
                    }

                    // No remote key or no next page: the last page has been reached
                    if (remoteKey == null || remoteKey.nextPage <= 0) {
                        return@withContext MediatorResult.Success(true)
                    }
                    // Otherwise the page to load is the nextPage recorded in the remote key
                    remoteKey.nextPage
                }
            }

            try {
                delay(300)

                // Here page is 1 on refresh, or the stored nextPage on append; the page size comes
                // from the PagingConfig.
                val call = networkService.getPlazaListSync(page, state.config.pageSize, query, tag).execute()
                if (call == null || !call.isSuccessful) {
                    throw RuntimeException("getPlazaList failed, Server error")
                }
                val apiResponse = call.body()
                if (apiResponse == null || apiResponse.code() != 0) {
                    throw ApiException(apiResponse!!.code(), "getPlazaList failed，code：${apiResponse.code()}, logId: ${LogUtils.logId(call)}, msg: ${apiResponse.msg()}")
                }
                val plazaItems = apiResponse.data().list()

                // Update the local cache and remoteKey records in a transaction
                database.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        // On refresh, delete the cached items and the remote key of this order type
                        remoteKeyDao.deleteByOrderType(orderType)
                        plazaDao.deleteByOrderType(orderType)
                    }
                    // The key records the page after this one, so loading page 1 stores 2 for the
                    // next append. On refresh the delete and this insert share one transaction, so
                    // readers never see the emptied cache.
                    remoteKeyDao.insert(
                        RemoteKey(
                            orderType = orderType,
                            nextPage = page + 1
                        )
                    )
                    plazaDao.insertItems(plazaItems.map { plazaItem ->
                        PlazaItemMapper.map(plazaItem)
                    })
                    plazaDao.insertRefs(plazaItems.map { plazaItem ->
                        PlazaRef(
                            orderType = orderType,
                            itemId = plazaItem.id,
                            pos = 0,
                        )
                    })
                }

                val total = apiResponse.data().total()
                // On append, counts rows already paged in plus this batch (a refresh counts only this
                // batch): two pages of 20 loaded and 15 new gives 55, and a total of 55 ends pagination.
                val cur = (if (loadType == LoadType.REFRESH) 0 else state.pages.sumOf { it.data.size }) + plazaItems.size

                Logger.info("Plaza query($query:$tag): $loadType, total: $total, cur: $cur")
                MediatorResult.Success(
                    endOfPaginationReached = plazaItems.isEmpty() || cur == total
                )
            } catch (e: Exception) {
                Logger.info("Plaza query($query:$tag): $loadType, error: $e")
                e.printStackTrace()
                // Only a failed refresh clears this order type's cache; a failed append keeps the
                // pages already loaded, and the error is still returned.
                database.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        // If it is a refresh operation (reset remote Key), delete all locally cached PlazaItem and RemoteKey
                        remoteKeyDao.deleteByOrderType(orderType)
                        plazaDao.deleteByOrderType(orderType)
                    }
                }
                MediatorResult.Error(e)
            }
        }
    }
}
