/*
 * isEmpty is true when either the title or the content is an empty string.
 */
package unnamed

import android.text.TextUtils

class TitleContent : PayTypeSource {@JvmField
    var title: String = ""
    @JvmField
    var content: String = ""

    val isEmpty: Boolean
        get() = TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
}
