package unnamed

import com.android.ttcjpaysdk.base.json.JsonBean

import java.io.Serializable

class PaymentConfig : JsonBean, Serializable {
    /**
     * 商户ID
     */
    @JvmField
    var merchantId: String? = null

    /**
     * 应用ID
     */
    @JvmField
    var appId: String? = null

    /**
     * 是否需要降级，默认为false
     */
    @JvmField
    var isNeedDegrade = false
}
