/*
 * Opens customer-service pages in the payment SDK's H5 web container. openCustomerChat posts a
 * "tp.customer.get_link_chat_url" request to the gateway and reads code and link_chat_url from the
 * reply's "response" object. It opens the link only when the code is "UM0000", the link is
 * non-empty and the context is an Activity that is not finishing. openJumpUrl instead adds service
 * and source query parameters to a given URL and opens it the same way. Both paths end in startH5,
 * which does nothing when no H5 service is registered.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.ui.R
import org.json.JSONObject

/**
 * 客服聊天辅助类。
 */
object CustomerServiceLauncher {
    /**
     * 打开客服聊天（调用后端获取客服链接 → 启动 H5）。
     */
    @JvmStatic
    fun openCustomerChat(context: Context, hostInfo: CJPaySdkContext?) {
        val url = RequestFactory.getBaseUrl() + "/gateway-u/"
        val requestData = RequestFactory.buildParams("tp.customer.get_link_chat_url", JSONObject().toString(), hostInfo?.appId, hostInfo?.merchantId)
        val headers = RequestFactory.buildHeaders(url, "tp.customer.get_link_chat_url", HashMap())
        // The reply arrives later in a callback, so both branches check that the Activity is not
        // finishing before touching the UI.
        HttpRequester.post(url, requestData, headers, object : JsonCallback3 {
            override fun onSuccess(obj: JSONObject?) {
                var param: JSONObject? = null
                if (obj != null) {
                    param = obj.optJSONObject("response")
                }
                if (obj != null) {
                    obj.optString("sign")
                }
                var realCode = ""
                if (param != null) {
                    // optString gives "" for a missing key, so a reply with no code leaves
                    // realCode empty and no page opens.
                    realCode = param.optString("code") ?: ""
                }
                if (param != null) {
                    param.optString("msg")
                }
                var linkChatUrl: String? = null
                if (param != null) {
                    linkChatUrl = param.optString("link_chat_url")
                }

                // For example, {"response":{"code":"UM0000","link_chat_url":"…"}} opens the chat.
                // Any other code is dropped silently, with no toast.
                if (realCode == "UM0000" && linkChatUrl != null && linkChatUrl.isNotEmpty() &&
                    context is Activity && !context.isFinishing) {
                    startH5(context, linkChatUrl, hostInfo)
                }
            }

            override fun onError(e: JSONObject?) {
                // The network-error toast appears only through onError, never for a reply whose
                // code is not "UM0000".
                if (context is Activity && !context.isFinishing) {
                    Toast.makeText(context, context.getString(R.string.cj_pay_network_error2), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * 在 jumpUrl 后追加客服参数（service=120, source=sdk），然后启动 H5。
     */
    @JvmStatic
    fun openJumpUrl(context: Context, jumpUrl: String, hostInfo: CJPaySdkContext?) {
        val builder = Uri.parse(jumpUrl).buildUpon()
        // appendQueryParameter adds parameters rather than replacing them, so "…?a=1" becomes
        // "…?a=1&service=120&source=sdk".
        builder.appendQueryParameter("service", "120")
        builder.appendQueryParameter("source", "sdk")
        val url = builder.toString()
        startH5(context, url, hostInfo)
    }

    /**
     * 启动 H5 页面（通过 CJPayServiceManager 获取 ICJPayH5Service）。
     */
    @JvmStatic
    private fun startH5(context: Context, url: String, hostInfo: CJPaySdkContext?) {
        val h5Service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
        if (h5Service != null) {
            h5Service.startH5(
                H5ParamBuilder()
                    .setContext(context)
                    .setUrl(url)
                    .setHostInfo(CJPaySdkContext.toHostInfo(hostInfo))
            )
        }
    }

    /**
     * action 不为 13 时返回 true。
     */
    @JvmStatic
    fun isNotEnterKey(action: Int): Boolean = action != 13
}
