/*
 * Holds one serializable flag for risk-control parameter upload, off by default.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.JvmField

class RiskControlConfig(
    @JvmField
    var risk_control_parameter_upload_enabled: Boolean = false
) : JsonConvertible, Serializable
