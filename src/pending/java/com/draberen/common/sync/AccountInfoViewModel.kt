/*
 * Sends a name change through ApiClient and reports progress to the UI as AccountEvent values on a
 * shared flow. submitName launches in viewModelScope, emits Loading, and then suspends in
 * updateName. updateName wraps the callback-style post in a cancellable continuation, which
 * UpdateNameCallback resumes. The result selects the final event: NameUpdated when the code is 0,
 * otherwise ShowError with the server message or the caller's fallback text.
 */
package com.draberen.common.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ApiClient
import unnamed.Logger
import unnamed.ResponseCallback
import unnamed.UpdateNameResponse

class AccountInfoViewModel : ViewModel() {

    /**
     * The flow has no replay and no buffer. emit suspends until active collectors take the event,
     * and an event emitted with no collector is lost.
     */
    private val events = MutableSharedFlow<AccountEvent>()
    val eventsFlow: SharedFlow<AccountEvent> = events.asSharedFlow()

    // 使用kotlin协程返回结果
    fun submitName(name: String, defaultError: String): Job {
        return viewModelScope.launch {
            events.emit(AccountEvent.Loading)
            val result = updateName(name)
            // Null arrives when either callback passes a null body, and both cases show
            // defaultError.
            if (result == null) {
                events.emit(AccountEvent.ShowError(defaultError))
            } else {
                if (result.code == 0) {
                    events.emit(AccountEvent.NameUpdated(name))
                } else {
                    events.emit(AccountEvent.ShowError(result.message ?: defaultError))
                }
            }
        }
    }

    private suspend fun updateName(name: String): UpdateNameResponse? = suspendCancellableCoroutine { con ->
        Logger.i("updateName: $name")
        val params: Map<String, String?> = mapOf(
            "name" to name
        )
        ApiClient.getInstance().post(params, null, UpdateNameCallback(con))
    }

    /**
     * onError and onSuccess both resume with the response object and drop the int e, so an error
     * body with a nonzero code becomes ShowError. The isActive check skips resuming once the
     * coroutine has been cancelled, for example when viewModelScope is cleared.
     */
    class UpdateNameCallback(private val continuation: CancellableContinuation<UpdateNameResponse?>) : ResponseCallback<UpdateNameResponse?>() {
        override fun onError(error: UpdateNameResponse?, e: Int) {
            Logger.i("updateName onResponse fun, : $error")
            if (continuation.isActive) {
                continuation.resume(error)
            }
        }

        override fun onSuccess(response: UpdateNameResponse?) {
            Logger.i("updateName onResponse success, : ${response?.data}")
            if (continuation.isActive) {
                continuation.resume(response)
            }
        }
    }
}
