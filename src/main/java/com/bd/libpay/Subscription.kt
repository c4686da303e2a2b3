/*
 * Holds one subscription plan read through Gson, with some JSON keys mapped by SerializedName, and
 * gives its original price without a leading ¥ sign.
 */
package com.bd.libpay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Subscription(
    val id: Int,
    val title: String,
    @SerializedName("discountDesc")
    val discount: String,
    val subscription: String,
    @SerializedName("upgradeButton")
    val upgradeButton: String,
    val benefits: List<Benefit>,
    @SerializedName("priceSymbol")
    val priceSymbol: String,
    val price: String,
    @SerializedName("originalPrice")
    val originalPrice: String,
    val isFree: Boolean,
    val isActivity: Boolean,
) {
    /**
     * removePrefix drops at most one leading ¥, so "¥30" becomes "30", and a price without that
     * sign is returned unchanged.
     */
    fun oriPrice(): String {
        return originalPrice.removePrefix("\u00a5")
    }
}
