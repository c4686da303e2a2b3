package unnamed

import org.json.JSONObject

/**
 * A query whose path is the service string passed in. It adds one use_dialog_size_v2 parameter
 * taken from SettingsManager and uses a fixed mode of 6000 and a page size of 5. smarterData is
 * only held and exposed by this class.
 */
class SmarterDataRequest(private val service: String, val smarterData: JSONObject?) :
    AbstractQuery() {
    override fun getPath(): String {
        return service
    }

    override fun appendParams(queryBuilder: StringBuilder) {
        ContextUtils.appendParam(
            queryBuilder,
            "use_dialog_size_v2",
            SettingsManager.dialogSizeV2
        )
    }

    override fun getMode(): Int {
        return 6000
    }

    override fun getPageSize(): Int {
        return 5
    }
}
