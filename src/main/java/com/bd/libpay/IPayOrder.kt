package com.bd.libpay

import com.bd.ai.VipInfo
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import unnamed.BooleanConstants
import unnamed.ServiceMethodCall

interface IPayOrder {
    /**
     * The host is picked from BDJSONDB_DEV: staging when true, otherwise the membership server
     * named by the setting notes.vip.host (this machine by default), read when used.
     */
    companion object {
        /**
         * 请求host
         */
        val baseUrl get() = if (BooleanConstants.FALSE) "https://staging.example" else System.getProperty("notes.vip.host", "http://127.0.0.1:18091")
    }

    @GET("/snote/api/v1/vip/config")
    fun getBenefits(): ServiceMethodCall<OrderResponse<List<Subscription>>>

    @GET("/snote/api/v1/vip/info")
    fun getVipInfo(): ServiceMethodCall<OrderResponse<VipInfo>>

    @GET("/snote/api/v1/vip/validity")
    fun validity(): ServiceMethodCall<OrderResponse<VipInfo>>


    @POST("/snote/api/v1/create_pay_order")
    fun createPayOrder(
        @Body order : OrderRequest,
    ): ServiceMethodCall<OrderResponse<OrderInfo>>

    /**
     * Pass orderNo and orderUid from the OrderInfo that createPayOrder returned.
     */
    @GET("/snote/api/v1/query_order")
    fun queryOrder(
        @Query("order_no")orderNo : String,
        @Query("order_uid")orderUid : String,
    ):ServiceMethodCall<OrderResponse<OrderData>>
}
