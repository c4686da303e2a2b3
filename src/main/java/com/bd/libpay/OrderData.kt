/*
 * Payload of queryOrder inside OrderResponse; with no SerializedName, each snake_case property
 * name serves as its own key.
 */
package com.bd.libpay

import androidx.annotation.Keep

@Keep
data class OrderData(
    val checkout_counter_data : String,
    val checkout_counter_data_type :String,
    val pkg_id : Int,
    val order_no:String,
    val status:Int,
    val pay_order_no: String,
    val order_title:String,
    val order_desc: String,
    val order_uid: Long,
    val vip_end_time: Long, // 过期时间
)
