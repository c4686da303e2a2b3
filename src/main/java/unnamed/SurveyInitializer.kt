/*
 * Sets the FeelGoodManager singleton's config from FeelGoodService's survey params, then
 * initialises it with an HttpRequester. The requester sends every request as a POST body through
 * an INetworkApi service created for that URL. The config is set before init is called.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.bytedance.ttnet.INetworkApi

class SurveyInitializer {

    fun init(context: Context) {
        Log.d("SurveyInitTask", "init")
        FeelGoodManager.getInstance()
            .setConfig(FeelGoodService.getSurveyParams())
        FeelGoodManager.getInstance()
            .init(object : HttpRequester {
                @Throws(Exception::class)
                override fun request(
                    url: String,
                    headers: Map<String, String>?,
                    body: String?,
                    callback: HttpResponseCallback?
                ) {

                    // Null headers give a null list, which is passed on to postBody as is.
                    val pairs = headers?.map {
                        HttpHeader(it.key, it.value)
                    }

                    val response = NetworkServiceLocator.createServiceForUrl(url, INetworkApi::class.java)
                        .postBody(10000, "", null, StringPart(body), pairs).execute()

                    // Only the status code and body are forwarded. Without a callback the response
                    // is dropped, and exceptions from execute propagate to the caller.
                    callback?.onResponse(TaskSpec(url, response.code(), "", response.body()))
                }
            })
    }
}
