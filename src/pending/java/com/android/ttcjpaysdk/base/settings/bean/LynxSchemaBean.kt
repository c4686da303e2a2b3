package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonBean
import java.io.Serializable

/**
 * @description lynx schema
 */
class LynxSchemaBean(
        var login_info: String = "",
        var my_bank_card: String = "",
        var keep_dialog_standard: KeepDialogStandard = KeepDialogStandard()
        ) : JsonBean, Serializable {
}
