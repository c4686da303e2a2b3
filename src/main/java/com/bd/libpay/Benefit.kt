package com.bd.libpay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 权益
@Keep
data class Benefit(
    val icon: String,           // 图标
    val text: String,           // 文字
    @SerializedName("moreText") val moreText: String,   // 延展文字
    val enjoy: Boolean          // 是否享有
)
