/*
 * Holds face-verification fields and builds JSON request bodies from them for two callers. Both
 * builders start from the same three shared keys, then add their own scene keys. The source field
 * is marked CJPayIgnore and is read only by the isFrom checks.
 */
package unnamed

import com.android.ttcjpaysdk.base.json.CJPayIgnore
import kotlin.jvm.JvmField
import org.json.JSONObject

class FaceCheckParams(
    @JvmField var ticket: String = "",
    @JvmField var sdkData: String = "",
    @JvmField var faceAppId: String = "",
    @JvmField var scene: String = "",
    @JvmField @CJPayIgnore var source: Int = -1,
    @JvmField var faceScene: String = ""
) : Event(), BaseModel {

    private fun getCommonFaceCheckParams(): JSONObject = JSONObject().apply {
        SafeJsonUtils.safePut(this, "face_app_id", faceAppId)
        SafeJsonUtils.safePut(this, "face_veri_ticket", ticket)
        SafeJsonUtils.safePut(this, "face_sdk_data", sdkData)
    }

    /**
     * The cash-desk body writes scene under face_scene, while the member body writes scene under
     * scene and faceScene under face_scene.
     */
    fun getFaceCheckParamsForCashDesk(): JSONObject = getCommonFaceCheckParams().apply {
        SafeJsonUtils.safePut(this, "face_scene", scene)
    }

    fun getFaceCheckParamsForMember(): JSONObject = getCommonFaceCheckParams().apply {
        SafeJsonUtils.safePut(this, "scene", scene)
        SafeJsonUtils.safePut(this, "face_scene", faceScene)
    }

    /**
     * Each check compares source with one fixed code, so the default -1 matches none of them.
     */
    fun isFromBindCard(): Boolean = source == 1001

    fun isFromPay(): Boolean = source == 1000

    fun isFromBullet(): Boolean = source == 1003

    fun isFromPwdWrongVerify(): Boolean = source == 1004
}
