/*
 * Text for a face-verify recommendation: a title and two retain button labels, all empty by
 * default.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

class CJPayRecommendFaceVerifyInfo(
    var title: String = "",
    var top_retain_button_text: String = "",
    var bottom_retain_button_text: String = ""
) : JsonBean, Serializable
