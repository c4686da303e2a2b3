package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

/**
 * @description 绑卡页面UI配置
 */
class BindCardUIConfig(
    var show_id_ocr: Boolean = true,
    var update_merchant_id: Boolean = true,
    var user_input_cache_duration: Int = 0
) : JsonBean, Serializable{

}
