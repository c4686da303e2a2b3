/*
 * Display fields for one sub pay type: type, icon URL, title and payment info, all empty by
 * default.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

class SubPayTypeDisplayInfo : JsonBean, Serializable {
    var sub_pay_type: String = ""
    var icon_url: String = ""
    var title: String = ""
    var payment_info: String = ""
}
