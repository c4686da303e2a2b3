/*
 * Opens customer-service chat and other pages in the payment SDK's H5 container. openCustomerChat
 * posts a gateway request for a chat link. On a success code with a non-empty link, it passes that
 * link to startH5; on failure it shows a network-error toast. openJumpUrl adds fixed query
 * parameters to a given URL before taking the same startH5 path. isNotCancelAction tests one
 * action-type value.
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
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import java.util.HashMap

object ChatLauncher {
    @JvmStatic
    fun openCustomerChat(context: Context, hostInfo: TitleInfo?) {
        val url = JsonBuilder.getBaseUrl() + "/gateway-u/"
        val bizContent = JSONObject()
        val builder = JsonBuilder.buildParams(
            method = "tp.customer.get_link_chat_url",
            bizContent = bizContent.toString(),
            appId = hostInfo?.appId,
            merchantId = hostInfo?.merchantId
        )
        val headers = JsonBuilder.buildHeaders(url, "tp.customer.get_link_chat_url", HashMap())
        NetworkManager.post(url, builder, headers, object : JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val response = json?.optJSONObject("response")
                json?.optString("sign")
                val code = response?.optString("code") ?: ""
                response?.optString("msg")
                // This local shadows the gateway url above and holds the chat link from the
                // response.
                val url = response?.optString("link_chat_url")
                // The link is opened only when the code matches exactly; a missing response yields
                // an empty code and nothing happens.
                if ("UM0000" == code && url != null && url.isNotEmpty()) {
                    // The callback may arrive after the screen has closed, so a non-Activity or
                    // finishing context gets no page.
                    if (context is Activity && !context.isFinishing) {
                        startH5(context, url, hostInfo)
                    }
                }
            }

            override fun onFailure(e: JSONObject?) {
                if (context is Activity && !context.isFinishing) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.cj_pay_network_error2),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    @JvmStatic
    fun openJumpUrl(context: Context, jumpUrl: String, hostInfo: TitleInfo?) {
        val builder = Uri.parse(jumpUrl).buildUpon()
        // appendQueryParameter always appends, so a jumpUrl that already carries these keys ends
        // up with duplicates.
        builder.appendQueryParameter("service", "120")
        builder.appendQueryParameter("source", "sdk")
        startH5(context, builder.toString(), hostInfo)
    }

    @JvmStatic
    fun isNotCancelAction(actionType: Int): Boolean {
        // Only 13 returns false; every other value returns true.
        return actionType != 13
    }

    @JvmStatic
    private fun startH5(context: Context, url: String, hostInfo: TitleInfo?) {
        (CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service?)?.startH5(
            H5ParamBuilder()
                .setContext(context)
                .setUrl(url)
                .setHostInfo(TitleInfo.toParam(hostInfo))
        )
    }
}
