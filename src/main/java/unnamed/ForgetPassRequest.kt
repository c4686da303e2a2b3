/*
 * Carries the forgot-password schema string as a serializable pay-type source.
 */
package unnamed

import java.io.Serializable

import kotlin.jvm.JvmField

class ForgetPassRequest(
    /**
     * 忘记密码地址
     */
    @JvmField var forgetpass_schema: String? = null
) : PayTypeSource, Serializable
