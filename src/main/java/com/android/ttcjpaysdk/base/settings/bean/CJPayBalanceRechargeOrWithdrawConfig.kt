/*
 * Result-page background settings kept separately for light and dark themes, each starting as an
 * object whose result_page_bg is null until set.
 */
package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

/**
 * @description 零钱充值提现配置项
 */
class CJPayBalanceRechargeOrWithdrawConfig : JsonBean, Serializable {
    var light = CJPayBalanceThemeResourceObj()
    var dark = CJPayBalanceThemeResourceObj()
    class CJPayBalanceThemeResourceObj : JsonBean, Serializable {
        var result_page_bg: String? = null

    }
}
