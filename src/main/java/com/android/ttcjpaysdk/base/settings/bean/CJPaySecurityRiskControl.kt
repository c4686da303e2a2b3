package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

/**
 * @description 风控参数上报配置
 */
class CJPaySecurityRiskControl(
        var risk_control_parameter_upload_enabled: Boolean = false
) : JsonBean, Serializable
