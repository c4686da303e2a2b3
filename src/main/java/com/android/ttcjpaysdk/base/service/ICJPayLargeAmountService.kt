/*
 * Declares one large-amount payment entry point as an ICJPayService.
 */
package com.android.ttcjpaysdk.base.service

import android.content.Context
import org.json.JSONObject

interface ICJPayLargeAmountService : ICJPayService {
    /**
     * Every parameter is nullable, so implementations must accept missing values.
     */
    fun largeAmountPay(context: Context?, transferPayInfo: String?, trackInfo: JSONObject?, hostInfo: JSONObject?)
}
