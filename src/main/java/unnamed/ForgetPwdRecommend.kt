/*
 * Holds an action and schema pair and classifies the action; the face-verify case also requires a
 * non-blank schema.
 */
package unnamed

import java.io.Serializable

class ForgetPwdRecommend(
    @JvmField var action: String = "",
    @JvmField var schema: String = ""
) : BaseModel, Serializable {

    val isRecommendFacePay: Boolean
        get() = action == "forget_pwd_recommend_face_pay"

    val isRecommendFaceVerify: Boolean
        get() = action == "forget_pwd_recommend_face_verify" && !schema.isNullOrBlank()
}
