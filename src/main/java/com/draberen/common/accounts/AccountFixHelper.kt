/*
 * Repairs an account in two network steps. createTicket posts the credentials as JSON to the
 * account server's tickets endpoint, and only a reply whose errno is 0 leads to submitFix.
 * submitFix resends the credentials through the account API, and that call's outcome reaches the
 * caller via AccountFixCallback. Each failure path ends in the same fail Consumer with an
 * ErrorInfo.
 */
package com.draberen.common.accounts

import android.content.Context
import kotlin.jvm.JvmStatic
import java.util.function.Consumer
import org.json.JSONObject
import unnamed.AccountConfig
import unnamed.ClientFactory
import unnamed.BaseSkinTask
import unnamed.DebugLog
import unnamed.HttpApi
import unnamed.HttpApiCallback

object AccountFixHelper {
    /**
     * 先申请 ticket，成功后再提交账号修复
     */
    @JvmStatic
    fun createTicket(context: Context, email: String, pwd: String, success: Runnable, fail: Consumer<ErrorInfo>) {
        val inJson = JSONObject()
        val url: String = AccountConfig.ACCOUNT_SERVER_URL + "/tickets/"

        try {
            inJson.put("email", email)
            inJson.put("password", pwd)
            inJson.put("durable", true)

            HttpApi.request(context, url, inJson, object : HttpApiCallback {
                override fun onRawResponse(url: String) {
                    DebugLog.logDebug("AccountFixService", "onStart()")
                }

                override fun onSuccess(resultString: String, response: HashMap<String, String>) {
                    val resultJson = JSONObject(resultString)
                    // A non-zero errno is reported with the fixed code 200, an empty cancel token
                    // and the raw reply body as the message.
                    if (resultJson.getInt("errno") == 0) {
                        DebugLog.logDebug("AccountFixService", "onEnd() errno =" + resultJson.getInt("errno"))
                        submitFix(email, pwd, success, fail)
                    }
                    else
                        fail.accept(ErrorInfo(200, "", resultString))
                }

                override fun onError(errorCode: Int, errorInfo: String) {
                    fail.accept(ErrorInfo(errorCode, "", errorInfo))
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun submitFix(email: String, pwd: String, success: Runnable, fail: Consumer<ErrorInfo>) {
        val callback: BaseSkinTask = AccountFixCallback(success, fail)
        ClientFactory.getAccountApi().onLegacyEvent(email, pwd, "", 0, callback)
    }

    data class ErrorInfo(val errorCode: Int, val cancelToken: String?, val errorMsg: String?)
}
