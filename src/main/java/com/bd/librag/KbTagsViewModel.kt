/*
 * Loads the knowledge-base tag list for a screen. tagsFlow runs a blocking Retrofit call on the IO
 * dispatcher each time it is collected, and emits the outcome as a Result, so failures reach the
 * collector as values rather than exceptions. A separate loaded flag lets the UI remember that
 * tags were shown, and a LiveData lets callers post a refresh signal to observers.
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

class KbTagsViewModel : ViewModel() {
    private val _loaded = MutableStateFlow(false)

    private val api = RetrofitUtils.createSsService(
        RagServiceApi.getBaseUrl(),
        RagServiceApi::class.java
    )

    /**
     * Throws RuntimeException when the response is missing or not successful, and ApiException
     * when the body's code is not 0. The ApiException message includes the log id taken from the
     * response.
     */
    private fun fetchKbTags(): List<String> {
        val call = api.getKBTags()
        val response = call.execute()
        if (response == null || !response.isSuccessful) {
            throw RuntimeException("fetchKBTags failed, Server error")
        }
        val body = response.body()
        if (body == null || body.code != 0) {
            throw ApiException(
                body!!.code,
                "fetchKBTags failed" + "\uff0ccode" + "\uff1a" + body.code + ", logId: " + TraceIdExtractor.getLogId(
                    response
                ) + ", msg: " + body.errmsg
            )
        }
        return body.data.tags
    }

    /**
     * This flow is cold, so each collection repeats the network call, and runCatching turns any
     * thrown exception into a failed Result.
     */
    val tagsFlow = flow {
        val result = runCatching { fetchKbTags() }
        emit(result)
    }.flowOn(Dispatchers.IO)

    // 定义刷新事件流
    private val _refreshTrigger = MutableLiveData<Unit>()
    val refreshEvents: LiveData<Unit> = _refreshTrigger

    fun markLoaded() {
        _loaded.value = true
    }

    fun isLoaded(): Boolean {
        return _loaded.value
    }

    // 触发刷新
    fun refresh() {
        // postValue can be called from any thread, and several posts made before the main thread
        // runs may be delivered as one event.
        _refreshTrigger.postValue(Unit)
    }

}
