/*
 * Bridges a web page's account.fetch call to a native HTTP request and hands the response body
 * back to the page. handle builds the URL, copies the headers and the method-specific map into
 * string maps, then picks a SpipeData request by HTTP method. One anonymous JSONObjectCallback
 * serves every path: it turns whatever JsonBundle arrives into a ResultModel, answers the page,
 * then reports the call and its elapsed time to JsbMonitor. An unsupported method never reaches
 * the network; the same callback is invoked at once with an error bundle, so the page still
 * receives a success result.
 */
package com.ss.android.account.jsb

import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeMethodName
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeParamField
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgePermission
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.utils.XBridgeResultModelArguments
import org.json.JSONObject
import unnamed.JSONObjectCallback
import unnamed.JsonBundle
import unnamed.PassportUrls
import unnamed.SpipeData
import java.util.HashMap
import java.util.Locale

@XBridgeMethod(
    name = UcSdkFetchMethod.NAME
)
class UcSdkFetchMethod : XCoreIDLBridgeMethod<UcSdkFetchMethod.ParamModel, UcSdkFetchMethod.ResultModel>() {

    companion object {
        const val NAME = "account.fetch"
    }

    @XBridgeMethodName(
        name = NAME,
        params = ["host", "path", "method", "params", "data", "header"],
        results = ["data"]
    )
    override val name: String = NAME

    @XBridgePermission(
        permission = IDLXBridgeMethod.Access.PRIVATE
    )
    /**
     * The annotation and the property both declare PRIVATE; keep the two in step when changing the
     * access level.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(bridgeContext: IBDXBridgeContext, params: ParamModel, callback: CompletionBlock<ResultModel>) {
        // Taken before any work, so the reported cost spans URL building, the request and the
        // reply to the page.
        val startTime = System.currentTimeMillis();
        val host = params.host
        val url = if (!host.isNullOrEmpty()) {
            "https://${params.host}${params.path}"
        } else {
            PassportUrls.buildUrl(params.path)
        }
        // Shared by the POST, GET and unsupported-method branches, so all three answer the page
        // the same way.
        val cb = object : JSONObjectCallback<JsonBundle> {
            override fun onResponse(data: JsonBundle?) {
                val returnArg = (XBridgeResultModelArguments.createModel(ResultModel::class.java) as ResultModel).apply {
                    // A null bundle or null result gives an empty string; status is 200 on every
                    // path, including the error bundle built below.
                    this.response = data?.result?.toString() ?: ""
                    this.status = 200
                }
                // The page is answered before the monitor payload is built, so the reported cost
                // also includes onSuccess.
                callback.onSuccess(returnArg)
                JsbMonitor.onJsbSuccess(this@UcSdkFetchMethod.name,
                    JSONObject().apply {
                        // host is logged only when non-empty, matching the URL choice above.
                        if(!params.host.isNullOrEmpty()) {
                            put("host", params.host)
                        }
                        put("path", params.path)
                        put("method", params.method)
                    }.toString(),
                    JSONObject().apply {
                        // code and message are logged only when a bundle arrived, and message only
                        // when errorMsg is set; the unsupported-method path logs code 10055.
                        if (data != null) {
                            put("code", data.error)
                            if (data.errorMsg != null) {
                                put("message", data.errorMsg)
                            }
                        }
                    }.toString(),
                    System.currentTimeMillis() - startTime)
            }
        }

        // Entries with an empty key or a null value are dropped; other values are stringified with
        // toString, so the number 1 becomes "1".
        val headers = HashMap<String, String>()
        params.headers?.let {
            for ((key, value) in it) {
                if (key.isNotEmpty() && value != null) {
                    headers[key] = value.toString()
                }
            }
        }

        // Locale.ROOT keeps the comparison independent of the device locale, so "post" and "Post"
        // both match "POST".
        when (params.method.uppercase(Locale.ROOT)) {
            "POST" -> {
                // The POST body comes only from data; params is ignored on this branch, with the
                // same empty-key and null-value filtering as the headers.
                val data = HashMap<String, String>()
                params.data?.let {
                    for ((key, value) in it) {
                        if (key.isNotEmpty() && value != null) {
                            data[key] = value.toString()
                        }
                    }
                }
                SpipeData.instance().sendRequestWithHeaders(url, headers, data, cb)
                return
            }
            "GET" -> {
                // The GET branch reads params, not data, filtered the same way.
                val data = HashMap<String, String>()
                params.params?.let {
                    for ((key, value) in it) {
                        if (key.isNotEmpty() && value != null) {
                            data[key] = value.toString()
                        }
                    }
                }
                SpipeData.instance().sendPutRequest(url, headers, data, cb)
                return
            }
            else -> {
                // Any other method, such as "PUT" or "DELETE", is answered synchronously through
                // cb with error code 10055 and no request.
                cb.onResponse(JsonBundle(
                    false,
                    10055
                ).apply {
                    this.errorMsg = "error:unsupported method type"
                    this.mDetailErrorMsg = "error:unsupported method type"
                })
            }
        }
    }

    /**
     * 输入参数定义
     */
    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
        @get:XBridgeParamField(
            required = false,
            keyPath = "host",
        )
        val host: String?
        @get:XBridgeParamField(
            required = true,
            keyPath = "path",
        )
        /**
         * Required; appended verbatim after the host or handed to PassportUrls.buildUrl.
         */
        val path: String
        @get:XBridgeParamField(
            required = true,
            keyPath = "method",
        )
        /**
         * Required; compared case-insensitively against POST and GET only.
         */
        val method: String
        @get:XBridgeParamField(
            required = false,
            keyPath = "params",
        )
        /**
         * Used only by the GET branch.
         */
        val params: Map<String, Any>?
        @get:XBridgeParamField(
            required = false,
            keyPath = "data",
        )
        /**
         * Used only by the POST branch.
         */
        val data: Map<String, Any>?
        @get:XBridgeParamField(
            required = false,
            keyPath = "headers",
        )
        /**
         * Read from the key "headers" and sent with both methods after filtering.
         */
        val headers: Map<String, Any>?
    }

    /**
     * 返回参数定义
     */
    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
        @get:XBridgeParamField(
            isGetter = true,
            required = false,
            keyPath = "response",
        )
        @set:XBridgeParamField(
            isGetter = false,
            required = false,
            keyPath = "response",
        )
        /**
         * The bundle's result as a string, or empty when none arrived.
         */
        var response: String?
        @get:XBridgeParamField(
            isGetter = true,
            required = false,
            keyPath = "status",
        )
        @set:XBridgeParamField(
            isGetter = false,
            required = false,
            keyPath = "status",
        )
        /**
         * handle only ever sets this to 200.
         */
        var status: Number?
    }
}
