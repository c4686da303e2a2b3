/*
 * Wraps the remote knowledge-base API and mirrors its results into the local Room cache, so that
 * cached lists and observed flows follow server changes. Most suspend methods run a blocking
 * Retrofit call on Dispatchers.IO. They throw RuntimeException when the HTTP request fails and
 * ApiException when the body code is not 0; on success they write the returned entity through
 * knbInfoDao. The paged lists combine a remote mediator, which loads pages into the database, with
 * a DAO source filtered by order type "PLAZA" or "MY_KNB", and each row is mapped from the cached
 * bean to KnbInfo. Red-dot read state is kept in a Keva store and compared against the id from
 * remote settings.
 */
package unnamed

import android.text.TextUtils
import com.bd.librag.ApiResponse
import com.bd.librag.KnbInfo
import com.bd.librag.RagServiceApi
import com.bd.librag.ShareInfoData
import com.bd.librag.settings.RagSettings
import com.bd.ragdb.RAGRecordDatabase
import com.bytedance.keva.Keva
import com.bytedance.news.common.settings.SettingsManager
import javax.inject.Inject
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.room.withTransaction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runInterruptible
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * Knowledge-base repository: CRUD, paging, sharing, plaza, shortcuts, online/offline lifecycle.
 */
class RagKnbRepository @Inject constructor(
    private val database: RAGRecordDatabase,
    private val networkService: RagServiceApi
) {

    /**
     * DAO for cached knowledge-base rows and their order rows; every cache write in this class
     * goes through it, and the paging sources read from it.
     */
    private val cacheStore = database.knbInfoDao

    /**
     * Key-value store named "rag_settings"; the code here only reads and writes LAST_RED_DOT_ID in
     * it.
     */
    private val settingsStore = Keva.getRepo("rag_settings")

    companion object

    /**
     * Log id pulled from the response, added to error messages so a failed request can be matched
     * on the server side.
     */
    private fun getLogId(response: Response<*>): String? = TraceIdExtractor.getLogId(response)

    /**
     * Converts the network model to the cache bean; called before every insert of server data.
     */
    private fun toKnbEntity(knbInfo: KnbInfo): KnbInfoBean = knbInfo.toKnbInfoBean()

    /**
     * Runs the call on this thread; a failed request or a non-zero code becomes a failed Result.
     */
    private fun <T> safeCall(call: Call<ApiResponse<T>>): Result<T> = runCatching {
        // execute() blocks, so every caller wraps safeCall in Dispatchers.IO; runCatching turns an
        // I/O exception or either error thrown below into Result.failure instead of letting it
        // escape.
        val response = call.execute()
        val body = response.body()
        // A non-2xx status or an empty body fails with the HTTP code, e.g. a 502 reply gives
        // "Server error 502".
        if (!response.isSuccessful || body == null) throw RuntimeException("Server error ${response.code()}")
        // A well-formed reply with a non-zero business code fails with ApiException carrying that
        // code, e.g. code 1001 yields "code：1001, logId: …, msg: …".
        if (body.code != 0) throw ApiException(body.code, "code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}")
        body.data
    }

    /**
     * Create a new knowledge base
     */
    suspend fun createKnb(req: CreateKnbRequest): Result<KnbInfo> {
        // The request runs on IO, and the cache is written only when it succeeds.
        val result = withContext(Dispatchers.IO) { safeCall(networkService.createKnbSync(req)) }
        // A failed Result skips the cache and is returned unchanged, so the caller gets the error
        // as a value rather than as an exception.
        result.getOrNull()?.let { knbInfo ->
            database.withTransaction {
                cacheStore.insertKnbInfo(toKnbEntity(knbInfo))
            }
        }
        return result
    }

    /**
     * Unlike createKnb, failures are thrown: getOrThrow rethrows the RuntimeException or
     * ApiException captured by safeCall.
     */
    suspend fun fetchKnb(knbId: String): KnbInfo = withContext(Dispatchers.IO) {
        val fetchKnb = networkService.getKnbSync(knbId)
        val result = safeCall(fetchKnb)
        val knb = result.getOrThrow()
        // Caching the fetched entity lets anyone observing findKnbInfo for this id see the fresh
        // data.
        cacheStore.insertKnbInfo(toKnbEntity(knb))
        return@withContext knb
    }

    /**
     * Paging source over cached rows whose order type is PLAZA; Pager calls the factory again
     * after each invalidation, so a new source is returned every time.
     */
    private fun createPlazaSource() =
        cacheStore.findKnbInfoByOrderType("PLAZA")

    @OptIn(ExperimentalPagingApi::class)
    fun getPlazaPagingData(query: String, tag: String): Flow<PagingData<KnbInfo>> {

        // Logs the filter inputs so that plaza loads can be traced.
        NoteLog.logInfo("Plaza getPlazaPagingData: query: $query, tag: $tag")

        // Pages of 20 with no placeholders, so the list grows only by rows that are actually
        // loaded.
        val conf = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        )
        val orderType = "PLAZA"
        // The remote mediator gets the query and tag and loads remote plaza pages into the
        // database under the PLAZA order type; the UI reads only from the local source.
        val remoteMediator = PlazaPagingSource(orderType, query, tag, database, networkService)
        // The factory lambda builds a new source on each call, because Paging cannot reuse a
        // source once it has been invalidated.
        return Pager(
            config = conf, // 分页配置
            remoteMediator = remoteMediator,
            pagingSourceFactory = {
                createPlazaSource()
            }
        ).flow.map {
            // Converts each cached bean in a page to KnbInfo, so callers never see the Room entity
            // type.
            it.map { knb ->
                knb.toKnbInfo()
            }
        }
    }

    /**
     * Adds a shortcut for the given id and returns the server's resultCode; nothing is cached.
     */
    suspend fun addKnbShortcut(knbInfo: KnbInfo): Int = withContext(Dispatchers.IO) {
        val response = networkService.addShortcut(ReqAddShortcuts(knbInfo.knbId)).execute()
        if (response == null || !response.isSuccessful) {
            throw RuntimeException("editKnb failed, Server error")
        }
        val body = response.body()
        if (body == null || body.code != 0) { // 先处理code为0正确
            throw ApiException(
                code = body!!.code,
                "editKnb failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
            )
        }
        // The data is cast to ShortcutResponse to read its resultCode.
        val data = body.data as ShortcutResponse
        val resultCode = data.resultCode
        return@withContext resultCode
    }

    /**
     * Sends id, name, description and tags, then caches the entity returned by the server rather
     * than the caller's object, so fields set by the server also reach the cache.
     */
    suspend fun editKnb2(knbInfo: KnbInfo): KnbInfo {
        val likeRequest = EditKnbRequest(knbInfo.knbId, knbInfo.knbName, knbInfo.knbDesc, knbInfo.knbTags)
        return withContext(Dispatchers.IO) {
            val response = networkService.editKnb(likeRequest).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("editKnb failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    code = body!!.code,
                    "editKnb failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }
            val data = body.data
            cacheStore.insertKnbInfo(toKnbEntity(data))
            return@withContext data
        }
    }

    /**
     * The result comes straight from the DAO's updateKnbStatus for this id, run on IO; no network
     * call is made.
     */
    suspend fun getShortcutCount(knbId: String): Int = withContext(Dispatchers.IO) {
        return@withContext cacheStore.updateKnbStatus(knbId)
    }

    /**
     * Fetches the share link and packs ownership, URL and entity into ShareUrlInfo; the cache is
     * not touched.
     */
    suspend fun getShareUrl2(knbId: String): ShareUrlInfo {
        return withContext(Dispatchers.IO) {
            val response = networkService.getShareUrl(knbId).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("getShareUrl failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "getShareUrl failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }
            // All three fields come from the same body.data, which is reached only after the code
            // has been checked to be 0.
            return@withContext ShareUrlInfo(body.data.isOwner, body.data.url, body.data.knbInfo)
        }
    }

    /**
     * Fetches only the first page, with 20 items, of the shortcut list; nothing is cached.
     */
    suspend fun getShortcutList(): List<KnbInfo> {
        return withContext(Dispatchers.IO) {
            val response = networkService.getShortcut(1, 20).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("editKnb failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "editKnb failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }
            val data = body.data as RspGetKnbsData
            val knbList = data.knbList
            // A missing list in the reply becomes an empty list, so the caller never receives
            // null.
            return@withContext knbList ?: emptyList()
        }
    }

    /**
     * Paging source over cached rows whose order type is MY_KNB; like the plaza source, it is
     * rebuilt on each call.
     */
    private fun createMyKnbSource() =
        cacheStore.findKnbInfoByOrderType("MY_KNB")

    @OptIn(ExperimentalPagingApi::class)
    fun getMyKnbPagingData(): Flow<PagingData<KnbInfo>> {

        val pagingConfig = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        )
        // KnbInfoRemoteMediator loads the user's own items into the database under MY_KNB, and the
        // pager reads them back through createMyKnbSource.
        val pagerFlow = Pager(
            config = pagingConfig, // 分页配置
            remoteMediator = KnbInfoRemoteMediator("MY_KNB", database, networkService),
            pagingSourceFactory = {
                createMyKnbSource()
            }
        ).flow
        return pagerFlow.map {
            it.map { knbInfo ->
                val data = knbInfo.toKnbInfo()
                data
            }
        }
    }

    /**
     * Publishes with the default action type, then caches the returned entity inside a
     * transaction.
     */
    suspend fun publishKnb2(info: KnbInfo): KnbInfo {
        return withContext(Dispatchers.IO) {
            val response = networkService.publishKnb(KnbActionRequest(info.knbId, KnbActionRequest.defaultType())).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("publishKb failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "publishKb failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }
            val data = body.data
            database.withTransaction {
                cacheStore.insertKnbInfo(toKnbEntity(data))
            }
            return@withContext data
        }
    }

    /**
     * Asks for page 1 with up to 10 items only to learn whether the list is empty; a network or
     * API failure passes through as a failed Result.
     */
    suspend fun hasAnyKnb(): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            val getKnbsCall = networkService.getKnowledgeListSync(1, 10)
            val getKnbs = safeCall(getKnbsCall)
            return@withContext getKnbs.map { data: RspGetKnbsData ->
                val knbList = data.knbList
                // Comparing with true makes a null list count as false, the same as an empty one.
                knbList?.isNotEmpty() == true
            }
        }
    }

    /**
     * Deletes on the server, then caches the caller's entity with knbStatus 3 instead of removing
     * the row, so observers of that row see the status change.
     */
    suspend fun deleteKnb(knbInfo: KnbInfo): KnbInfo {
        return withContext(Dispatchers.IO) {
            val response = networkService.deleteKnbSync(knbInfo.knbId).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("remove failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "remove failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }

            // This is a copy of the caller's object, not server data; only knbStatus differs.
            val localKnbInfo = knbInfo.copy(knbStatus = 3)
            database.withTransaction {
                cacheStore.insertKnbInfo(toKnbEntity(localKnbInfo))
            }

            return@withContext localKnbInfo
        }
    }

    /**
     * Takes the item offline with action type 0, caches the returned entity, and removes its plaza
     * order row.
     */
    suspend fun takeOffline(knbInfo: KnbInfo): KnbInfo {
        return withContext(Dispatchers.IO) {
            val response = networkService.offline(KnbActionRequest(knbInfo.knbId, 0)).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("offline failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "offline failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }
            val knbEntity = toKnbEntity(body.data)
            cacheStore.insertKnbInfo(knbEntity)
            // Plaza order rows are keyed by publishId, not knbId; when publishId is null or empty
            // there is no plaza row to remove.
            if (!TextUtils.isEmpty(knbEntity.publishId)) { // Plaza的缓存，下架成功了删除
                cacheStore.deleteOrdersByTypeAndKnbId("PLAZA", knbEntity.publishId!!)
            }
            return@withContext body.data
        }
    }

    /**
     * Restores with action type 0 and caches the returned entity; plaza order rows are not
     * recreated here.
     */
    suspend fun restoreOnline2(knbInfo: KnbInfo): KnbInfo {
        return withContext(Dispatchers.IO) {
            val response = networkService.restoreOnline(KnbActionRequest(knbInfo.knbId, 0)).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("restoreOnline failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "restoreOnline failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }
            val data = body.data
            val knbEntity = toKnbEntity(data)
            cacheStore.insertKnbInfo(knbEntity)
            return@withContext data
        }
    }

    /**
     * Looks up share info by key; the data is returned uncached.
     */
    suspend fun getShareInfo2(knbKey: String): ShareInfoData {
        return withContext(Dispatchers.IO) {
            val attachData = networkService.getShareInfo(knbKey).execute()
            if (attachData == null || !attachData.isSuccessful) {
                throw RuntimeException("getShareUrl failed, Server error")
            }
            val body = attachData.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "getShareUrl failed，code：${body.code}, logId: ${getLogId(attachData)}, msg: ${body.errmsg}"
                )
            }
            val shareData = body.data as ShareInfoData
            return@withContext shareData
        }
    }

    /**
     * Fetches the item once, caches it, and then streams every later change of its cached row to
     * the collector.
     */
    fun observeKnb(knbId: String): Flow<Result<KnbInfo>> = channelFlow {
        val knbSync = networkService.getKnbSync(knbId)
        val result = withContext(Dispatchers.IO) { safeCall(knbSync) }
        if (result.isSuccess) {
            val knbInfo = result.getOrThrow()
            withContext(Dispatchers.IO) {
                cacheStore.insertKnbInfo(toKnbEntity(knbInfo))
            }
            val knbFlow = cacheStore.findKnbInfo(knbId)
            // On success this collection keeps the flow open and emits each cache update; null
            // rows are skipped, so a missing row emits nothing.
            knbFlow.collectLatest {
                it?.let { send(Result.success(it.toKnbInfo())) }
            }
        }
        // On failure one failed Result is sent and the channel is closed, which ends the flow.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            send(Result.failure(exception))
            close()
        }
    }

    /**
     * A checked switch sends permission 1 and an unchecked one sends 2; on success a copy of the
     * caller's object with that accessLevel is cached and returned.
     */
    suspend fun changeSharePermission2(knbInfo: KnbInfo, checked: Boolean): KnbInfo {
        return withContext(Dispatchers.IO) {
            val response = networkService.changeSharePermission(SharePermissionRequest(knbInfo.knbId, if (checked) 1 else 2)).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("changeSharePermission failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "changeSharePermission failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }
            val updatedKnbInfo = knbInfo.copy(accessLevel = if (checked) 1 else 2)
            cacheStore.insertKnbInfo(toKnbEntity(updatedKnbInfo))
            return@withContext updatedKnbInfo
        }
    }

    /**
     * Plain DAO query with no dispatcher switch, so it runs on the caller's thread.
     */
    fun findKnowledgeOfUser(userId: Long, knowledgeId: String): List<RAGRecord>? {
        return database.getRagRecordDao().getLatestRecords(userId, knowledgeId)
    }

    // 收藏
    suspend fun favoriteKnb(knbInfo: KnbInfo): KnbInfo = withContext(Dispatchers.IO) {
        // Action type 1 favorites; unfavoriteKnb calls the same endpoint with 2.
        val favoriteMethod = networkService.favoriteKnb(KnbActionRequest(knbInfo.knbId, 1))
        // The holder keeps the response outside the timeout block; it stays null when the timeout
        // fires, so the timeout message shows "logId: null".
        val response = Ref.ObjectRef<Response<*>>()
        try {
            // Waits for the response for at most 5000 ms.
            withTimeout(5000L) {
                response.element = favoriteMethod.awaitResponse()
            }
        } catch (eg: TimeoutCancellationException) {
            // Rethrown as ApiException with its own code so callers handle a timeout as an
            // ordinary error, not as cancellation of their own coroutine.
            throw ApiException(
                code = 900004,
                "subscribe failed，code：900004, logId: ${response.element?.let { getLogId(it) }}, msg: subscribe failed"
            )
        }

        val realResponse = response.element
        if (realResponse == null) {
            throw RuntimeException("subscribe failed, Server error")
        }
        if (!realResponse.isSuccessful) {
            throw RuntimeException("subscribe failed, Server error")
        }
        // The body is cast to ResponseBody2 to read code, errmsg and data.
        val body = realResponse.body() as ResponseBody2?
        if (body == null || body.code != 0) { // 先处理code为0正确
            throw ApiException(
                body!!.code,
                "subscribe failed，code：${body.code}, logId: ${getLogId(realResponse)}, msg: ${body.errmsg}"
            )
        }

        // The entity returned by the server, with the updated favorite state, is cached in a
        // transaction.
        val data = body.data
        database.withTransaction {
            cacheStore.insertKnbInfo(toKnbEntity(data))
        }

        return@withContext data
    }

    // 取消收藏
    suspend fun unfavoriteKnb(knbInfo: KnbInfo): KnbInfo = withContext(Dispatchers.IO) {
        // Action type 2 on the favorite endpoint removes the favorite.
        val favoriteMethod = networkService.favoriteKnb(KnbActionRequest(knbInfo.knbId, 2))
        val response = Ref.ObjectRef<Response<*>>()
        try {
            withTimeout(5000L) {
                response.element = favoriteMethod.awaitResponse()
            }
        } catch (eg: TimeoutCancellationException) {
            // A timeout gets code 900005, which keeps it apart from the favorite timeout code
            // 900004.
            throw ApiException(
                code = 900005,
                "unsubscribe failed，code：900005, logId: ${response.element?.let { getLogId(it) }}, msg: unsubscribe failed"
            )
        }

        val realResponse = response.element
        if (realResponse == null) {
            throw RuntimeException("unsubscribe failed, Server error")
        }
        if (!realResponse.isSuccessful) {
            throw RuntimeException("unsubscribe failed, Server error")
        }
        val body = realResponse.body() as ResponseBody2?
        if (body == null || body.code != 0) { // 先处理code为0正确
            throw ApiException(
                body!!.code,
                "unsubscribe failed，code：${body.code}, logId: ${getLogId(realResponse)}, msg: ${body.errmsg}"
            )
        }

        val data = body.data
        database.withTransaction {
            cacheStore.insertKnbInfo(toKnbEntity(data))
        }

        return@withContext data
    }

    /**
     * Sends the ids in the order of the given list and reports success as a Boolean taken from
     * resultCode.
     */
    suspend fun storeShortcuts(knbInfos: List<KnbInfo>): Boolean {
        return withContext(Dispatchers.IO) {
            val idList = mutableListOf<String>()
            knbInfos.forEach {
                idList += it.knbId
            }
            val response = networkService.storeShortcut(StoreShortcutRequest(idList)).execute()
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("editKnb failed, Server error")
            }
            val body = response.body()
            if (body == null || body.code != 0) { // 先处理code为0正确
                throw ApiException(
                    body!!.code,
                    "editKnb failed，code：${body.code}, logId: ${getLogId(response)}, msg: ${body.errmsg}"
                )
            }
            val data = body.data as ShortcutResponse
            val resultCode = data.resultCode
            // A resultCode of 1 gives false and any other value, e.g. 0, gives true.
            return@withContext resultCode != 1
        }
    }

    /**
     * Returns false when no red-dot config exists or it is inactive; otherwise the dot is unread
     * while the config id differs from the last stored id.
     */
    fun hasUnreadRedDot(): Boolean {
        val sk = SettingsManager.obtain(RagSettings::class.java).ragRedDot() ?: return false
        if (!sk.isActive()) {
            return false // 红点已关闭
        }
        val lastReadId = settingsStore.getString("LAST_RED_DOT_ID", "")
        return sk.id != lastReadId
    }

    /**
     * Stores the current config id, so hasUnreadRedDot returns false until the config id changes;
     * when the id is already stored, nothing is written.
     */
    fun markRedDotRead() {
        val sk = SettingsManager.obtain(RagSettings::class.java).ragRedDot() ?: return
        val lastReadId = settingsStore.getString("LAST_RED_DOT_ID", "")
        if (lastReadId == sk.id) return // 已读
        settingsStore.storeString("LAST_RED_DOT_ID", sk.id)
    }


    /**
     * Inserts the entity and a MY_KNB order row in one transaction, so the MY_KNB paging source
     * never sees a half-written item.
     */
    suspend fun saveKnbCoroutine(knbInfo: KnbInfo) {
        knbInfo.apply {
            database.withTransaction {
                cacheStore.insertKnbInfo(toKnbInfoBean())
                cacheStore.insertOrderList(listOf(
                    KnbOrderBean(orderType = "MY_KNB", knbId = knbId)
                ))
            }
        }
    }

    /**
     * Deletes only and inserts nothing: it drops the MY_KNB order and the cached row of the
     * unpublished item, and the plaza order and row when a publishId exists.
     */
    suspend fun saveKnbPairCoroutine(publishedKnb: KnbInfo, knbInfo: KnbInfo) {
        publishedKnb.apply {
            database.withTransaction {
                // Inside apply, knbId and publishId belong to publishedKnb, while the row deleted
                // next uses knbInfo.knbId.
                cacheStore.deleteOrdersByTypeAndKnbId("MY_KNB", knbId)
                cacheStore.deleteKnb(knbInfo.knbId)

                if (!TextUtils.isEmpty(publishId)) {
                    cacheStore.deleteOrdersByTypeAndKnbId("PLAZA", publishId!!)
                    cacheStore.deleteKnb(publishId)
                }
            }
        }
    }

    /**
     * Runs the given call, then caches finalKnb with a MY_KNB order row and returns the raw
     * response to the caller.
     */
    suspend fun saveKnbIdCoroutine(call: Call<ResponseBody>, finalKnb: KnbInfo, knbInfo: KnbInfo): Response<ResponseBody>? {
        var response: Response<ResponseBody>? = null
        // Blocking network call, cancellable through thread interruption
        coroutineScope {
            runInterruptible(Dispatchers.IO) {
                response = call.execute()
            }
        }
        // The cache is written whatever the response status; only an exception from execute skips
        // it.
        finalKnb.apply {
            database.withTransaction {
                cacheStore.insertKnbInfo(toKnbInfoBean())
                // The order row is keyed by knbInfo.knbId, while the entity written comes from
                // finalKnb.
                cacheStore.insertOrderList(listOf(
                    KnbOrderBean(orderType = "MY_KNB", knbId = knbInfo.knbId)
                ))
            }
        }
        return response
    }

    /**
     * Writes the entity alone, with no order row, unlike saveKnbCoroutine.
     */
    suspend fun knbSaveCoroutine(knbInfo: KnbInfo) {
        knbInfo.apply {
            database.withTransaction<Unit> {
                val knbInfoBean = toKnbInfoBean()
                cacheStore.insertKnbInfo(knbInfoBean)
            }
        }
    }

    /**
     * Inserts the entity and then streams its cached row; unlike observeKnb, a missing row is
     * emitted as a success holding null.
     */
    fun saveKnbFlow(knbInfo: KnbInfo): Flow<Result<KnbInfo?>> = channelFlow {
        withContext(Dispatchers.IO) {
            cacheStore.insertKnbInfo(knbInfo.toKnbInfoBean())
        }
        cacheStore.findKnbInfo(knbInfo.knbId).collectLatest {
            send(Result.success(it?.toKnbInfo()))
        }
    }

    /**
     * Runs the given call, then removes the MY_KNB order row of knbBean and rewrites its entity,
     * and returns the raw response.
     */
    suspend fun saveVipKnbCoroutine(call: Call<ResponseBody>, knbBean: KnbInfo, knbInfo: KnbInfo): Response<ResponseBody>? {
        var response: Response<ResponseBody>? = null
        // Blocking network call, cancellable through thread interruption
        coroutineScope {
            runInterruptible(Dispatchers.IO) {
                response = call.execute()
            }
        }
        knbBean.apply {
            database.withTransaction {
                // Only the order row is removed, so the item leaves the MY_KNB list but stays
                // cached for findKnbInfo.
                cacheStore.deleteOrdersByTypeAndKnbId("MY_KNB", knbId)
                cacheStore.insertKnbInfo(toKnbInfoBean())
                // The RAG database (schema of RAGRecordDatabase_Impl) has no table binding a KB to a user.
            }
        }
        return response
    }

    /** Maps every page of cached entries to [KnbInfo]. */
    class MappingFlow(val flowOf: Flow<PagingData<KnbInfoBean>>) : Flow<PagingData<KnbInfo>> {
        /**
         * T is erased, so emit casts each value to PagingData<KnbInfoBean> and converts each item
         * to KnbInfo as its page passes through.
         */
        class MappingCollector<T>(val collector: FlowCollector<PagingData<KnbInfo>>) : FlowCollector<T> {
            override suspend fun emit(value: T) = collector.emit((value as PagingData<KnbInfoBean>).map { it.toKnbInfo() })
        }
        /**
         * Wraps the downstream collector, so every upstream emission is converted before it
         * reaches the downstream.
         */
        override suspend fun collect(flowCollector: FlowCollector<PagingData<KnbInfo>>) = flowOf.collect(MappingCollector(flowCollector))
    }

    /** Maps every page of cached entries to [KnbInfo]. */
    class ProjectingFlow(private val upstream: Flow<PagingData<KnbInfoBean>>) : Flow<PagingData<KnbInfo>> {
        /**
         * Does the same conversion as MappingCollector, with a private downstream field.
         */
        class ProjectingCollector<T>(private val downstream: FlowCollector<PagingData<KnbInfo>>) : FlowCollector<T> {
            override suspend fun emit(value: T) = downstream.emit((value as PagingData<KnbInfoBean>).map { it.toKnbInfo() })
        }
        /**
         * Each collect call subscribes to the upstream again, routing its values through a new
         * ProjectingCollector.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<KnbInfo>>) = upstream.collect(ProjectingCollector(collector))
    }
}
