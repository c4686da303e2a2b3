package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

/**
 * @description Lynx事件上报Rules
 */
class CJPayEventUploadRules(
        var is_hit_event_upload_sampled: Boolean = false
) : JsonBean, Serializable
