/*
 * Holds the payment id nested as checkout_counter inside OrderInfo.
 */
package com.bd.libpay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CounterData(
    @SerializedName("papi_id")val papiId: String       // 支付id
)
