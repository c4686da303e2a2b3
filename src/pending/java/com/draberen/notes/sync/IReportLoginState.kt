package com.draberen.notes.sync

import com.bd.libpay.OrderResponse
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import unnamed.ApiCall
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
    ): ApiCall<OrderResponse<InvitationRecord>>

    companion object {
        // Same host choice as IPayOrderList, fixed once.
        val baseUrl: String = if (BooleanConstants.FALSE_VALUE) {
            "https://service-test.example"
        } else {
            "https://service.example"
        }
    }
}
