package com.draberen.notes.sync

import com.bd.libpay.OrderResponse
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import unnamed.ServiceMethodCall
import unnamed.BooleanConstants
import unnamed.InvitationRecord

interface IReportLoginState {

    /**
     * All three values go as query parameters on a GET; type is sent as a plain integer.
     */
    @GET("/snote/api/v1/invitation_record")
    fun reportLoginState(
        @Query("order_number") orderNo: String,
        @Query("code") invitationCode: String,
        @Query("type") type: Int
    ): ServiceMethodCall<OrderResponse<InvitationRecord>>

    companion object {
        // Same host choice as IPayOrderList: the membership server named by the setting
        // notes.vip.host (this machine by default), read when used.
        val baseUrl: String get() = if (BooleanConstants.FALSE_VALUE) {
            "https://service-test.example"
        } else {
            System.getProperty("notes.vip.host", "http://127.0.0.1:18091")
        }
    }
}
