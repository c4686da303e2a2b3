/*
 * Process-wide reporter that posts cashier event JSON to an upload path on the current cashier
 * host. The singleton is created lazily under a lock. reportEvent puts the params' JSON text into
 * a request body, builds query params from the URL and sends it without acting on the outcome,
 * since both callback methods are empty.
 */
package unnamed

import org.json.JSONObject

class CashierEventReporter private constructor() {
    companion object {
        val instance: CashierEventReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CashierEventReporter() }
    }
    fun reportEvent(params: JSONObject) {
        val url = getBaseUrl() + "/gateway-cashier2/tp/cashier/event_upload"
        val callback = object: JsonCallback {
            override fun onSuccess(response: JSONObject?) { }
            override fun onFailure(error: JSONObject?) { }
        }
        val body = CJPayParamsUtils.buildBody("", params.toString(), "", "")
        NetworkManager.post(
            url,
            body,
            CJPayParamsUtils.buildParams(url, "", MapUtils.newMap()),
            callback
        )
    }
    fun getBaseUrl(): String {
        val manager: CJPaySettingsManager = CJPaySettingsManager.getInstance()
        val domain: String = manager.hostDomain
        return if (domain.isNotEmpty() == true) {
            "https://${domain}"
        } else {
            CJPayParamsUtils.getIntegratedServerDomain()
        }
    }
}
