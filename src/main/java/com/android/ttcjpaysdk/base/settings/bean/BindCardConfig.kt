/*
 * Bind-card setting whose isLynxBindCard is true only when the business type is listed in
 * lynx_bind_card_biz; an empty list gives false.
 */
package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

/**
 * @description Native转Lynx绑卡配置项
 */
class BindCardConfig(
        var lynx_bind_card_biz: ArrayList<Int> = ArrayList()
) : JsonBean, Serializable {

    fun isLynxBindCard(bizType: Int): Boolean {
        return (lynx_bind_card_biz.contains(bizType))
    }
}
