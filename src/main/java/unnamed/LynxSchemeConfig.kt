/*
 * Mutable holder for a scheme URL and a fallback wait time, both stored as strings with defaults.
 */
package unnamed

import kotlin.jvm.JvmField

class LynxSchemeConfig(
    @JvmField
    var scheme: String =
        "sslocal://webcast_lynxview?url=https%3A%2F%2Fassets.example%2Fresource%2Frouter%2Ftemplate.js&page_name=keep_dialog_standard",

    @JvmField
    var fallback_wait_time_millis: String = "3000"
)
