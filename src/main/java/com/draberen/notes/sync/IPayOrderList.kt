package com.draberen.notes.sync

import com.bytedance.retrofit2.http.GET
import unnamed.ServiceMethodCall as ApiCall
import unnamed.BooleanConstants

interface IPayOrderList {

    @GET("/snote/api/v1/vip/order/list")
    fun queryOrderList(): ApiCall<String?>

    /**
     * The test host when FALSE_VALUE is true, otherwise the membership server named by the setting
     * notes.vip.host (this machine by default), read when used.
     */
    companion object {
        // 动态域名
        val baseUrl: String get() = if (BooleanConstants.FALSE_VALUE) {
            "https://service-test.example"
        } else {
            System.getProperty("notes.vip.host", "http://127.0.0.1:18091")
        }
    }
}
