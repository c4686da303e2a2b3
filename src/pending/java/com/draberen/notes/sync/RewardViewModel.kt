package com.draberen.notes.sync

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import unnamed.ApiException
import unnamed.ResponseUtils
import unnamed.ServerTimeInfo
import unnamed.ServerTimeManager
import unnamed.ServiceCreator

class RewardViewModel : ViewModel() {

    private val api = ServiceCreator.create(
        NoteServerApi.baseUrl(),
        NoteServerApi::class.java
    )

    /**
     * 重置状态
     */
    fun resetState() {
        ServerTimeManager.reset()
    }

    /**
     * Throws on transport or server failure, so callers must catch.
     */
    suspend fun syncServerTime() {
        withContext(Dispatchers.IO) {
            // When ServerTimeManager says to skip, this returns without any network call and the
            // stored time is left unchanged.
            if (ServerTimeManager.shouldSkipSync()) {
                return@withContext
            }
            val call = api.serverTime()
            // runInterruptible lets coroutine cancellation interrupt the blocking execute().
            val response = runInterruptible { call.execute() }
            // A null or unsuccessful response fails here, before the body is read.
            if (response == null || !response.OooO0o0()) {
                throw RuntimeException("remove failed, Server error")
            }
            val responseBody = response.OooO00o()
            // Only code 0 updates the server time. Any other code becomes an ApiException carrying
            // that code.
            if (responseBody != null && responseBody.code == 0) {
                ServerTimeManager.updateServerTime((responseBody.data as ServerTimeInfo).serverTime)
            } else {
                throw ApiException(
                    responseBody!!.code,
                    "fetch server time failed，code：${responseBody.code}, logId: ${ResponseUtils.getLogId(response)}, msg: ${responseBody.msg}"
                )
            }
        }
    }

    fun isTimeSynced(): Boolean {
        return ServerTimeManager.isSynced()
    }

}
