/*
 * Builds a query for the sms path with a scene, a success-toast flag, an optional uid and a
 * dialog-size setting as parameters.
 */
package unnamed

class SmsRequest : AbstractQuery {
    private var scene: String?
    private var showToastSuccess: Boolean
    private var uid: String?

    constructor(scene: String? = null, showToastSuccess: Boolean = false, uid: String? = null) {
        this.scene = scene
        this.showToastSuccess = showToastSuccess
        this.uid = uid
        this.setEnabled(true)
    }

    /**
     * Delegates to the default constructor, so uid stays null and setEnabled(true) runs before
     * scene and the toast flag are overwritten.
     */
    constructor(scene: String, showToastSuccess: Boolean) : this() {
        this.scene = scene
        this.showToastSuccess = showToastSuccess
    }

    override fun getPath(): String {
        return "sms"
    }

    override fun getPageSize(): Int {
        return 1
    }

    override fun appendParams(queryBuilder: StringBuilder) {
        ContextUtils.appendStringParam(queryBuilder, "scene", this.scene)
        // The flag is sent as a number, so true gives show_success_toast=1 and false gives 0.
        ContextUtils.appendIntParam(queryBuilder, "show_success_toast", if (this.showToastSuccess) 1 else 0)
        ContextUtils.appendStringParam(queryBuilder, "uid", this.uid)
        ContextUtils.appendIntParam(
            queryBuilder,
            "use_dialog_size_v2",
            SettingsManager.useDialogSizeV2()
        )
    }

    override fun getMode(): Int {
        return 6000
    }
}
