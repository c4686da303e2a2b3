/*
 * Adapts the account API's task callbacks to plain Java callbacks. Success runs the given
 * Runnable, and failure packs the error code, the request's cancel token and the message into an
 * ErrorInfo for the Consumer.
 */
package com.draberen.common.accounts

import java.util.function.Consumer
import unnamed.BaseSkinTask
import unnamed.DebugLog
import unnamed.ExtendedApiResult
import unnamed.PassportData

class AccountFixCallback(
        private val success: Runnable,
        private val fail: Consumer<AccountFixHelper.ErrorInfo>
) : BaseSkinTask() {
    override fun onSuccess(response: ExtendedApiResult<PassportData>) {
        DebugLog.logDebug("AccountFixService", "onEnd() result =" + response)
        success.run()
    }

    override fun onError(response: ExtendedApiResult<PassportData>, error: Int) {
        DebugLog.logDebug("AccountFixService", "onError()")
        fail.accept(AccountFixHelper.ErrorInfo(error, response.config.cancelToken, response.errorMsg))
    }
}
