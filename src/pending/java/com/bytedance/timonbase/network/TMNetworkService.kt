/*
 * Fetches remote settings with a blocking HTTP GET. A Retrofit instance is built lazily and yields
 * RequestService, and fetchConfig fills that service's query map from TimonAppConfig and Build
 * values. The call runs synchronously and can throw, so fetchConfig must run on a worker thread.
 */
package com.bytedance.timonbase.network

import android.os.Build
import androidx.annotation.WorkerThread
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.QueryMap
import unnamed.TimonAppConfig
import unnamed.ApiCall
import unnamed.ApiResponse
import unnamed.RetrofitUtils
import unnamed.Settings2

object TMNetworkService {

    /**
     * Built on first access, so no client exists until fetchConfig first runs.
     */
    private val retrofit by lazy {
        RetrofitUtils.getCachedRetrofit("https://api.example")
    }

    /**
     * Reads retrofit, so the first access here also creates retrofit.
     */
    private val requestService by lazy {
        retrofit.OooO0o0(RequestService::class.java)
    }

    @WorkerThread
    @Throws(Exception::class)
    fun fetchConfig(): ApiResponse<Settings2>? {
        val baseParams = mutableMapOf(
                "app_id" to TimonAppConfig.logLevel.toString(),
                "channel" to TimonAppConfig.channel,
                "client_version" to TimonAppConfig.sessionStartTime.toString(),
                "platform" to "android",
                "device_type" to Build.MODEL,
                "device_brand" to Build.BRAND,
                "os_version" to Build.VERSION.RELEASE
        )
        val deviceId = TimonAppConfig.idProvider()
        // only numeric device ids are sent
        if (deviceId.isNotEmpty() && deviceId.matches(Regex("\\d+")))
            // For example, "12345" is sent as did, while "12a45" or an empty id leaves did out.
            baseParams["did"] = deviceId
        // uid is added only when TimonAppConfig.deviceId is non-empty; otherwise the key is not in
        // the query.
        if (TimonAppConfig.deviceId.isNotEmpty())
            baseParams["uid"] = TimonAppConfig.deviceId
        // execute() blocks until the response arrives, and the parsed body is returned as is,
        // which may be null.
        return requestService.getSettings(baseParams).execute().body()
    }

    interface RequestService {
        @GET("/api/timon_config_proxy/config/get")
        fun getSettings(@QueryMap params: Map<String, String>)
                : ApiCall<ApiResponse<Settings2>>
    }

}
