/*
 * Holds state for the knowledge-base screen: a loading flag, a Unit event pushed through LiveData,
 * and a flow that fetches tag names over Retrofit.
 */
package com.bd.librag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.ApiException
import unnamed.RetrofitUtils
import unnamed.TraceIdExtractor

class RagMainViewModel : ViewModel() {
    private val loading = MutableStateFlow(false)
    private val ragService = RetrofitUtils.createSsService(RagServiceApi.getBaseUrl(), RagServiceApi::class.java)

    /**
     * This is a cold flow. Each collector runs its own request on the IO dispatcher and receives
     * one Result, with any thrown exception wrapped as a failure instead of propagating.
     */
    val tagsResult = flow<Result<List<String>>> { emit(runCatching { fetchKBTags() }) }
        .flowOn(Dispatchers.IO)

    private val mutableEvent = MutableLiveData<Unit>()
    val event: LiveData<Unit> = mutableEvent

    fun startLoading() {
        loading.value = true
    }

    fun isLoading(): Boolean {
        return loading.value
    }

    fun fireEvent() {
        // setValue must run on the main thread. Each call notifies active observers again, even
        // though the value is always Unit.
        mutableEvent.value = Unit
    }

    private fun fetchKBTags(): List<String> {
        // execute() blocks the calling thread, which is why tagsResult moves this work onto
        // Dispatchers.IO.
        val response = ragService.getKBTags().execute()
        if (response == null || !response.isSuccessful) {
            throw RuntimeException("fetchKBTags failed, Server error")
        }
        // An HTTP failure or an empty body throws RuntimeException. A body with a non-zero code
        // throws ApiException with the code, the log id and the server message.
        response.body()?.let {
            if (it.code == 0) {
                return it.data.tags
            } else {
                throw ApiException(it.code, "fetchKBTags failed，code：${it.code}, logId: ${TraceIdExtractor.getLogId(response)}, msg: ${it.errmsg}")
            }
        } ?: throw RuntimeException("fetchKBTags failed, Server error")
    }

}
