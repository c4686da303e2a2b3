package unnamed

import java.io.Serializable

import kotlin.jvm.JvmField

/**
 * 支付时的额外信息，业务特殊情况可能需要用到
 */
class PayExtraInfo : Serializable {
    /**
     * 是否为外部支付的能力
     */
    @JvmField
    var isFromOuterPay: Boolean = false

    /**
     * 是否为签约代扣
     */
    @JvmField
    var isSignAndPay: Boolean = false

    /**
     * 判断外部的payType类型
     */
    @JvmField
    var dyOuterType: OuterPayLauncher.PayType? = null

    /**
     * 外部app应用id
     */
    @JvmField
    var outAppId: String = ""

    /**
     * 外部app名称
     */
    @JvmField
    var fromAppName: String = ""
}
