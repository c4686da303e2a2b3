/*
 * Mutable, Java-serializable payment settings exposed as plain Java fields through @JvmField, all
 * unset or false until assigned.
 */
package unnamed

import java.io.Serializable

class PaymentConfig : JsonConvertible, Serializable {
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
