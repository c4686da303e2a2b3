/*
 * Body of a createPayOrder reply inside OrderResponse; each SerializedName maps a snake_case key
 * to a camelCase property, and checkout_counter nests a CounterData. queryOrder's order_no and
 * order_uid queries share these key names.
 */
package com.bd.libpay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderInfo(
    @SerializedName("checkout_counter") val checkoutCounter: CounterData,
    @SerializedName("checkout_counter_data_type") val checkoutCounterDataType: String,
    @SerializedName("member_rights_id") val memberRightsId: Int,
    @SerializedName("order_no") val orderNo: String,
    @SerializedName("pay_order_no") val payOrderNo: String,
    @SerializedName("order_title") val orderTitle: String,
    @SerializedName("order_desc") val orderDesc: String,
    @SerializedName("order_uid") val orderUid: String
)
