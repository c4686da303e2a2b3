/*
 * Body sent to createPayOrder; invitation_record_id defaults to null when omitted.
 */
package com.bd.libpay

import androidx.annotation.Keep

@Keep
data class OrderRequest(
    val pkg_id: Int,
    val aid: Int,
    val aversion : String,
    val invitation_code : String,
    val invitation_record_id : Int? = null,
)
