/*
 * Model with a title and content, both starting empty; isEmpty is true until both are non-empty.
 */
package unnamed

import android.text.TextUtils

class TextContent : BaseModel {
    @JvmField
    var title: String = ""
    @JvmField
    var content: String = ""
    val isEmpty: Boolean
        /**
         * 判断如果title或content任一为空时，return true
         *
         * @return true 表示title或content为空, false表示都不为空
         */
        get() = TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
}
