/*
 * Carries the details of one JSB call: API name, page id and type, and optional class, app and
 * path/domain fields. Gson maps each field to a snake_case key, and Serializable lets the object
 * be passed whole.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSB 相关的信息
 */
data class JsbInfoData(

    @SerializedName("api_name")
    var apiName: String,

    @SerializedName("page_id")
    var pageId: String,

    @SerializedName("page_type")
    var pageType: String,

    @SerializedName("class_name")
    var className: String? = null,

    @SerializedName("app_id")
    var appId: String? = null,

    @SerializedName("app_name")
    var appName: String? = null,

    @SerializedName("jsb_path")
    var jsbPath: String? = null,

    @SerializedName("jsb_domain")
    var jsbDomain: String? = null
): Serializable {
    /**
     * The label reads JSBInfoData and lists all eight fields in declaration order.
     */
    override fun toString(): String {
        return "JSBInfoData(apiName=$apiName, pageId=$pageId, pageType=$pageType, className=$className, appId=$appId, appName=$appName, jsbPath=$jsbPath, jsbDomain=$jsbDomain)"
    }
}
