/*
 * Serializable JSON bean holding a link's label, show type and url as plain Java fields, each
 * defaulting to an empty string.
 */
package unnamed

import com.android.ttcjpaysdk.base.json.JsonBean

class LinkInfo: JsonBean, java.io.Serializable {
    @kotlin.jvm.JvmField
    var label: String = ""
    @kotlin.jvm.JvmField
    var show_type: String = ""
    // 链接地址
    @kotlin.jvm.JvmField
    var url: String= ""
}
