/*
 * Wraps VipManager state calls for the controller and fetches server time from NoteServerApi.
 * fetchServerTime runs on the IO dispatcher and skips the request while VipManager reports the
 * stored time as valid. Otherwise it executes the call blocking but interruptibly, stores
 * currentTime via VipManager.saveServerTime, and throws on HTTP or API-code failure.
 */
package com.draberen.notes.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import com.bd.librag.ApiResponse
import unnamed.ApiException
import androidx.lifecycle.ViewModel
import com.draberen.applogdeviceid.NetworkClientManager
import unnamed.ServerTime
import unnamed.traceId
import unnamed.VipManager

class ServerTimeViewModel : ViewModel() {
    /**
     * Built once per ViewModel instance, so repeated fetches reuse the same service.
     */
    private val serverApi: NoteServerApi =
        NetworkClientManager.createSsService(NoteServerApi.baseUrl, NoteServerApi::class.java)

    fun syncState() {
        VipManager.refreshSyncState()
    }

    suspend fun fetchServerTime() {
        withContext(Dispatchers.IO) {
            if (VipManager.isServerTimeValid()) {
                return@withContext
            }
            val call = serverApi.serverTime()
            // runInterruptible lets coroutine cancellation, such as launchReadyCheck's two-second
            // timeout, interrupt the blocking execute.
            val response = runInterruptible {
                call.execute()
            }
            // A non-successful HTTP response throws RuntimeException, while a body code other than
            // 0 throws ApiException carrying the code, traceId and errmsg.
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("remove failed, Server error")
            }
            val responseData = response.body() as ApiResponse<*>?
            if (responseData == null || responseData.code != 0) {
                throw ApiException(
                    responseData!!.code,
                    "fetch server time failed，code：${responseData.code}, logId: ${response.traceId}, msg: ${responseData.errmsg}"
                )
            }
            val data = responseData.data as ServerTime?
            VipManager.saveServerTime(data!!.currentTime)
        }
    }

    fun isAdFree(): Boolean {
        return VipManager.isAdFree()
    }
}
