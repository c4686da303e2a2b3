/*
 * Security loading style, defaulting to "crude", plus text and minimum time for the pre-show and
 * paying phases of trade-confirm and no-password combined flows; each item starts with empty text
 * and min_time "-1".
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

class CJPaySecurityLoadingStyleInfo : JsonBean, Serializable {

    var loading_style = "crude"
    var trade_confirm_pre_show_info = CJPaySecurityItemShowInfo()
    var trade_confirm_paying_show_info = CJPaySecurityItemShowInfo()
    var nopwd_combine_pre_show_info = CJPaySecurityItemShowInfo()
    var nopwd_combine_paying_show_info = CJPaySecurityItemShowInfo()

    class CJPaySecurityItemShowInfo : JsonBean, Serializable {
        var text = ""
        var min_time = "-1"
    }
}
