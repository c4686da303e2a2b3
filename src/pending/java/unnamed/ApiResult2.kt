/*
 * Serializable result model holding a code, deduct info and an optional error.
 */
package unnamed

import java.io.Serializable

class ApiResult2(
    @JvmField
    var code: String = "",
    @JvmField
    var `data`: ProtocolDeductInfo = ProtocolDeductInfo(),
    @JvmField
    var error: ErrorInfo? = ErrorInfo()
) : BaseModel, Serializable
