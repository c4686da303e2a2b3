package com.draberen.notes.sync

import com.bytedance.retrofit2.http.GET
import unnamed.ApiCall
import unnamed.BooleanConstants

interface IPayOrderList {

    @GET("/snote/api/v1/vip/order/list")
    fun queryOrderList(): ApiCall<String?>

    /**
     * Fixed once at companion initialisation: the test host when FALSE_VALUE is true, otherwise
     * service.example.
     */
    companion object {
        // 动态域名
        val baseUrl: String = if (BooleanConstants.FALSE_VALUE) {
            "https://service-test.example"
        } else {
            "https://service.example"
        }
    }
}
