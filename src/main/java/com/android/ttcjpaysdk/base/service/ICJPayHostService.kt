/*
 * Declares host-side operations, offered as an ICJPayService.
 */
package com.android.ttcjpaysdk.base.service

import android.app.Activity

/**
 * isApi defaults to true and activity to null.
 */
interface ICJPayHostService : ICJPayService {
    //返回加载对应网络请求参数后的url
    fun networkParamsLoadToUrl(url: String,isApi: Boolean = true): String

    //返回直播插件是否存在
    fun isLivePluginAvailable(): Boolean

    //打开schema
    fun openSchemaRouter(schema: String,activity: Activity? = null): Boolean
}
