/*
 * Nested setting reaching two GIF strings through experiment, then breathe; both outer levels
 * start as fresh objects, so only the GIF strings themselves can be null.
 */
package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

class CJPaySecurityLoadingConfig : JsonBean, Serializable {
    var experiment = CJPaySecurityLoadingExperiment()

    class CJPaySecurityLoadingExperiment : JsonBean, Serializable {
        var breathe = CJPaySecurityLoadingExperimentObject()
    }

    class CJPaySecurityLoadingExperimentObject : JsonBean, Serializable {
        var panel_repeat_gif: String? = null
        var dialog_repeat_gif: String? = null
    }
}
