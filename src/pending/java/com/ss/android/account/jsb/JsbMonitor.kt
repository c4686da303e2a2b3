/*
 * Reports the outcome of each JS bridge call twice. It writes a text line through
 * TTTokenManager.log under the account-jsb tag. It also sends an account_sdk_jsb_invoke event
 * through AccountApi, whose status field is fail or success.
 */
package com.ss.android.account.jsb

import com.ss.android.token.TTTokenManager

import org.json.JSONObject

import unnamed.AccountApi

object JsbMonitor {

    fun onJsbFail(method: String,
                  params: String? = "{}",
                  failInfo: String? = "",
                  duration: Long) {
        // The braces are literal: a method named getX yields a line starting
        // account_sdk_jsb_invoke{getX} fail,duration:
        TTTokenManager.log(
            "account-jsb",
            "account_sdk_jsb_invoke{$method} " +
                    "fail," +
                    "duration:$duration," +
                    "params:$params," +
                    "fail_info:$failInfo"
        )
        // params is stored as a string, not as a nested object; a null failInfo makes put remove
        // the fail_info key.
        val body = JSONObject().apply {
            put("method", method)
            put("params", params)
            put("duration", duration)
            put("status", "fail")
            put("fail_info", failInfo)
        }

        AccountApi.onEvent("account_sdk_jsb_invoke", body)
    }

    fun onJsbSuccess(method: String,
                     params: String? = "{}",
                     response: String? = "{}",
                     duration: Long) {
        TTTokenManager.log(
            "account-jsb",
            "account_sdk_jsb_invoke{$method} " +
                    "success," +
                    "duration:$duration," +
                    "params:$params," +
                    "response:$response"
        )
        // Same body as the failure event, but with response in place of fail_info.
        val body = JSONObject().apply {
            put("method", method)
            put("params", params)
            put("response", response)
            put("duration", duration)
            put("status", "success")
        }

        AccountApi.onEvent("account_sdk_jsb_invoke", body)
    }
}
