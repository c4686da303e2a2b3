/*
 * Forget-password button data whose action picks a face path; face verify also needs a non-blank
 * schema, while face pay ignores schema.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

class CJPayForgetPwdBtnInfo(
    var action: String = "",
    var schema: String = ""
) : JsonBean, Serializable {

    fun isRecommendFacePay(): Boolean {
        return action == "forget_pwd_recommend_face_pay"
    }

    fun isRecommendFaceVerify(): Boolean {
        return action == "forget_pwd_recommend_face_verify" && schema.isNotBlank()
    }

}
