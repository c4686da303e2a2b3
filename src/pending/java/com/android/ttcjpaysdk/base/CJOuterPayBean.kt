/*
 * Holds the parameters of an outer payment call and derives values from them according to how the
 * call arrived. The payInfo string is parsed into a JSONObject and then mapped into a
 * DyPayInfoBean on read. The private from property puts the call in one of three groups.
 * paySource, dyPayVersion, outerAppId and getExtraParam read from that JSON when payInfo is
 * present and from the flat fields or dataMap when it is not.
 */
package com.android.ttcjpaysdk.base

import com.android.ttcjpaysdk.base.ktextension.safeCreate
import java.io.Serializable
import org.json.JSONObject

class CJOuterPayBean(
        @JvmField
        var dataMap: Map<String, String>? = HashMap(),
        @JvmField
        var hostInfo: CJPayHostInfo = CJPayHostInfo(),
        @JvmField
        var callbackId: Int = 0,
        @JvmField
        var rooter_create_time: String = "",
        @JvmField
        var cold_start: String = "",
        @JvmField
        var nickName: String = "",
        /**
         * 用户头像链接
         */
        @JvmField
        var avatar: String = "",
        @JvmField
        var bindPhone: String = "",
        @JvmField
        var caller_app: String = "",
        @JvmField
        var dypay_version: String = "",
        @JvmField
        var token: String = "",
        @JvmField
        var pay_source: String = "",
        @JvmField
        var payInfo: String = "") : Serializable {

    /**
     * The backing field is never assigned here, so each read parses payInfo again.
     */
    private var payInfoJson: JSONObject? = null
        get() = field ?: safeCreate(payInfo)

    /**
     * Unless a value is set from outside, each read builds a new bean, and it is null when
     * payInfoJson is null.
     */
    var payInfoBean: DyPayInfoBean? = null
        get() = field ?: toInfoBean(payInfoJson)

    private fun toInfoBean(payInfo: JSONObject?): DyPayInfoBean? {
        if (payInfo != null) {
            return DyPayInfoBean().apply {
                pay_source = payInfo.optString("pay_source")
                token = payInfo.optString("token")
                dypay_version = payInfo.optString("dypay_version")
                version = payInfo.optString("version")
                appName = payInfo.optString("appName")
                pkgName = payInfo.optString("pkgName")
                appId = payInfo.optString("appId")
            }
        }
        return null
    }


    /**
     * Ignores the receiver and returns a fresh bean, so dataMap, hostInfo and callbackId keep
     * their defaults. optString gives "" for a missing key.
     */
    fun toOuterPayBean(json: JSONObject?): CJOuterPayBean? {
        if (json != null) {
            return CJOuterPayBean().apply {
                rooter_create_time = json.optString("rooter_create_time")
                cold_start = json.optString("cold_start")
                nickName = json.optString("nickName")
                avatar = json.optString("avatar")
                bindPhone = json.optString("bindPhone")
                dypay_version = json.optString("dypay_version")
                token = json.optString("token")
                pay_source = json.optString("pay_source")
                payInfo = json.optString("payInfo")
                caller_app = json.optString("caller_app")
            }
        }
        return null
    }


    /**
     * payInfo is checked first, so with payInfo "{}" and token "abc" the result is TYPE_THIRD_APP.
     */
    private val from: OuterType
        get() = when {
            payInfo.isNotEmpty() -> OuterType.TYPE_THIRD_APP
            token.isNotEmpty() -> OuterType.TYPE_BROWSER
            else -> OuterType.TYPE_UNKNOWN
        }

    val paySource: String?
        get() {
            return if (from == OuterType.TYPE_THIRD_APP) {
                payInfoBean?.pay_source
            } else {
                pay_source
            }
        }

    val dyPayVersion: String
        get() {
            return if (from == OuterType.TYPE_THIRD_APP) {
                payInfoBean?.outerVersion ?: ""
            } else {
                dypay_version
            }
        }


    val outerAppId: String
        get() {
            return if (from == OuterType.TYPE_THIRD_APP) {
                payInfoBean?.appId ?: ""
            } else {
                "browser"
            }
        }

    fun getExtraParam(key: String): String? {
        if (from == OuterType.TYPE_THIRD_APP) {
            // A key missing from payInfo is looked up in its token string parsed as JSON. The
            // result is null if payInfoJson is null.
            return payInfoJson?.let { jsonObject ->
                if (jsonObject.has(key)) {
                    jsonObject.optString(key)
                } else {
                    safeCreate(jsonObject.optString("token")).optString(key)
                }
            }
        } else {
            return dataMap?.get(key)
        }
    }

    val prePayId: String?
        get() {
            return if (isInvokeForInner()) {
                //token中package字段去掉prepay_id=前缀
                val tokenObj = safeCreate(payInfoJson?.optString("token") ?: "")
                // replace removes every occurrence, so "prepay_id=abc" becomes "abc".
                tokenObj.optString("package").replace("prepay_id=", "")
            } else {
                getExtraParam("prepayid")
            }
        }

    /***@return 是否为内部调用(invoke_source为"0")*/
    fun isInvokeForInner(): Boolean {
        return payInfoJson?.optString("invoke_source") == "0"
    }
}
