/*
 * Generic response envelope pairing a numeric code and error message with a typed payload.
 */
package com.bd.libpay

import androidx.annotation.Keep

@Keep
data class OrderResponse<T>(
    val code: Int,
    val errmsg: String,
    val data: T
)
