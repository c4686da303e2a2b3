package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

/**
 * @description 迁移到lynx的schema
 */
class CJPayMigrateToLynxSchemas(
        var forgetpass_schema: String? = null
) : JsonBean, Serializable
