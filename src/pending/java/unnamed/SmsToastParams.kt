/*
 * Request parameters for the "sms" scheme at version 1, with a 6000 ms timeout. They append scene,
 * the toast flag, uid and the dialog size version as query values.
 */
package unnamed

class SmsToastParams(
    private var scene: String? = null,
    private var showToastSuccess: Boolean = false,
    private var uid: String? = null
) : UrlParamsBase() {

    /**
     * Delegates to the primary constructor, so init still runs and uid stays null.
     */
    constructor(scene: String, showToastSuccess: Boolean) : this() {
        this.scene = scene
        this.showToastSuccess = showToastSuccess
    }

    init {
        setEnableDefaults(true)
    }

    override fun getScheme(): String = "sms"

    override fun getVersion(): Int = 1

    override fun appendQueryParams(sb: StringBuilder) {
        QueryBuilderUtils.appendString(sb, "scene", scene)
        // The boolean is encoded as 1 for true and 0 for false.
        QueryBuilderUtils.appendInt(sb, "show_success_toast", if (showToastSuccess) 1 else 0)
        QueryBuilderUtils.appendString(sb, "uid", uid)
        QueryBuilderUtils.appendInt(sb, "use_dialog_size_v2", SettingsManager.getDialogSizeVersion())
    }

    override fun getTimeoutMillis(): Int = 6000
}
