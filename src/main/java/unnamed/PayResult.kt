package unnamed

/**
 * @param code 业务码
 * @param payType 支付类型
 */
data class PayResult(val code: Int, val payType: String? = null)
