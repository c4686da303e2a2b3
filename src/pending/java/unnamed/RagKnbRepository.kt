package unnamed

import android.text.TextUtils
import androidx.paging.PagingData
import androidx.paging.map
import androidx.room.withTransaction
import com.bd.librag.KnbInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class RagKnbRepository(
    private val database: RagDatabase,
    private val knbCache: KnbCache
) {

    suspend fun saveKnbCoroutine(knbInfo: KnbInfo) {
        knbInfo.apply {
            database.withTransaction {
                knbCache.insertKnbInfo(toKnbInfoBean())
                knbCache.insertOrderList(listOf(
                    KnbOrderEntity(orderType = "MY_KNB", knbId = knbId)
                ))
            }
        }
    }

    suspend fun saveKnbPairCoroutine(publishedKnb: KnbInfo, knbInfo: KnbInfo) {
        publishedKnb.apply {
            database.withTransaction {
                // The MY_KNB order is keyed by the published id, while the entry removed is
                // knbInfo's. Both deletes commit or roll back together.
                knbCache.deleteOrdersByTypeAndKnbId("MY_KNB", knbId)
                knbCache.deleteKnb(knbInfo.knbId)

                if (!TextUtils.isEmpty(publishId)) {
                    // TextUtils.isEmpty is true for both null and "", so the !! is only reached
                    // with a non-empty id.
                    knbCache.deleteOrdersByTypeAndKnbId("PLAZA", publishId!!)
                    knbCache.deleteKnb(publishId)
                }
            }
        }
    }

    /**
     * The request finishes before any write, so if execute throws, nothing is cached. The writes
     * happen whatever the response status.
     */
    suspend fun saveKnbIdCoroutine(call: Call<ResponseBody>, finalKnb: KnbInfo, knbInfo: KnbInfo): Response<ResponseBody>? {
        var response: Response<ResponseBody>? = null
        // Blocking network call, cancellable through thread interruption
        coroutineScope {
            runInterruptible(Dispatchers.IO) {
                response = call.execute()
            }
        }
        finalKnb.apply {
            database.withTransaction {
                knbCache.insertKnbInfo(toKnbInfoBean())
                knbCache.insertOrderList(listOf(
                    KnbOrderEntity(orderType = "MY_KNB", knbId = knbInfo.knbId)
                ))
            }
        }
        return response
    }

    suspend fun knbSaveCoroutine(knbInfo: KnbInfo) {
        knbInfo.apply {
            database.withTransaction<Unit> {
                val knbInfoBean = toKnbInfoBean()
                knbCache.insertKnbInfo(knbInfoBean)
            }
        }
    }

    fun saveKnbFlow(knbInfo: KnbInfo): Flow<Result<KnbInfo?>> = channelFlow {
        withContext(Dispatchers.IO) {
            // The insert finishes before the cache is observed, so the first emission already
            // reflects it.
            knbCache.insertKnbInfo(knbInfo.toKnbInfoBean())
        }
        // Each new row cancels a pending send. A missing row is sent as success(null).
        knbCache.getKnbInfoFlow(knbInfo.knbId).collectLatest {
            send(Result.success(it?.toKnbInfo()))
        }
    }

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
                knbCache.deleteOrdersByTypeAndKnbId("MY_KNB", knbId)
                knbCache.insertKnbInfo(toKnbInfoBean())
                val info = VipInfoManager.getVipInfo()
                // Without VIP info the entry is still saved, just not bound to a user.
                if (info != null) {
                    database.knbUserDao().bindKnb(info.userId, knbInfo.knbId)
                }
            }
        }
        return response
    }

    /** Maps every page of cached entries to [KnbInfo]. */
    class MappingFlow(val flowOf: Flow<PagingData<KnbInfoBean>>) : Flow<PagingData<KnbInfo>> {
        class MappingCollector<T>(val collector: FlowCollector<PagingData<KnbInfo>>) : FlowCollector<T> {
            /**
             * T is erased, so a non-PagingData value fails only here, at the cast.
             */
            override suspend fun emit(value: T) = collector.emit((value as PagingData<KnbInfoBean>).map { it.toPagingKnbInfo() })
        }
        override suspend fun collect(flowCollector: FlowCollector<PagingData<KnbInfo>>) = flowOf.collect(MappingCollector(flowCollector))
    }

    /** Maps every page of cached entries to [KnbInfo]. */
    class ProjectingFlow(private val upstream: Flow<PagingData<KnbInfoBean>>) : Flow<PagingData<KnbInfo>> {
        class ProjectingCollector<T>(private val downstream: FlowCollector<PagingData<KnbInfo>>) : FlowCollector<T> {
            override suspend fun emit(value: T) = downstream.emit((value as PagingData<KnbInfoBean>).map { it.toPagingKnbInfo() })
        }
        override suspend fun collect(collector: FlowCollector<PagingData<KnbInfo>>) = upstream.collect(ProjectingCollector(collector))
    }

}
