/*
 * Declares a GET that sends an order number, an invitation code and an integer type as query
 * parameters. It answers with an OrderResponse whose payload type is left as Any.
 */
package com.draberen.common.sync.vip

import com.bd.libpay.OrderResponse
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import unnamed.ServiceMethodCall

interface IReportLoginState {
    @GET("/snote/api/v1/invitation_record")
    fun reportLoginState(
        @Query("order_number") orderNo: String,
        @Query("code") invitationCode: String,
        @Query("type") type: Int
    ): ServiceMethodCall<OrderResponse<Any>>
}
