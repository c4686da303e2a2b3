/*
 * Holds a merchant id, app id and degrade flag as public serializable fields.
 */
package unnamed

import java.io.Serializable

class MerchantConfig : PayTypeSource, Serializable {
    @JvmField
    var merchantId: String? = null

    @JvmField
    var appId: String? = null

    @JvmField
    var isNeedDegrade: Boolean = false

}
