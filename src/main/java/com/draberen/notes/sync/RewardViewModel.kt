/*
 * Keeps VipManager's cached server time current for a screen. syncServerTime runs on the IO
 * dispatcher and returns at once while VipManager reports the stored time valid; otherwise it
 * calls the server-time endpoint and saves the returned currentTime. isTimeSynced reads that same
 * validity check, and resetState hands off to VipManager. Failures reach the caller's coroutine as
 * thrown exceptions.
 */
package com.draberen.notes.sync

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import com.draberen.applogdeviceid.NetworkClientManager
import unnamed.ApiException
import unnamed.ServerTime
import unnamed.VipManager
import unnamed.traceId

class RewardViewModel : ViewModel() {

    private val api = NetworkClientManager.createSsService(
        NoteServerApi.baseUrl,
        NoteServerApi::class.java
    )

    /**
     * 重置状态
     */
    fun resetState() {
        VipManager.refreshSyncState()
    }

    suspend fun syncServerTime() {
        withContext(Dispatchers.IO) {
            if (VipManager.isServerTimeValid()) {
                return@withContext
            }
            val call = api.serverTime()
            // runInterruptible lets cancelling the calling coroutine interrupt the blocking
            // execute() call.
            val response = runInterruptible { call.execute() }
            // A null response or a non-2xx HTTP status fails here, before the body is read.
            if (response == null || !response.isSuccessful) {
                throw RuntimeException("remove failed, Server error")
            }
            val responseBody = response.body()
            // The body's code 0 means success; any other code goes to ApiException, with the trace
            // id and errmsg in its message.
            if (responseBody != null && responseBody.code == 0) {
                VipManager.saveServerTime((responseBody.data as ServerTime).currentTime)
            } else {
                throw ApiException(
                    responseBody!!.code,
                    "fetch server time failed，code：${responseBody.code}, logId: ${response.traceId}, msg: ${responseBody.errmsg}"
                )
            }
        }
    }

    fun isTimeSynced(): Boolean {
        return VipManager.isServerTimeValid()
    }

}
