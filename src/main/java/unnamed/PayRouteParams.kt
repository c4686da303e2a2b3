/*
 * Holds a serializable action and schema pair and classifies the action for forgotten-password
 * routing.
 */
package unnamed

import java.io.Serializable

class PayRouteParams(
    @JvmField var action: String = "",
    @JvmField var schema: String = ""
) : DataBean, Serializable {
    fun isRecommendFacePay(): Boolean {
        return action == "forget_pwd_recommend_face_pay"
    }

    fun isRecommendFaceVerify(): Boolean {
        // Both conditions must hold, so a blank or whitespace-only schema yields false even when
        // the action matches.
        return action == "forget_pwd_recommend_face_verify" && schema.isNotBlank()
    }
}
