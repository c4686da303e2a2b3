/*
 * Handles the upc.getApiRecordStatus bridge call by querying ProviderStatsCache with the
 * page-supplied limit and answering with a success result holding the stats.
 */
package unnamed

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import org.json.JSONObject

/**
 * bridge api：定义jsb接口，执行调用
 */
object ApiRecordBridge {
    @BridgeMethod(value = "upc.getApiRecordStatus")
    fun getApiRecordStatus(@BridgeContext bridgeContext: BridgeHost, @BridgeParam("limit") limit: Int) {
        runCatching {
            ProviderStatsCache.queryStats(limit) {
                bridgeContext.onBridgeResult(
                    BridgeResult.success(
                        JSONObject()
                            .put("stats", it), ""
                    )
                )
            }
        }.onFailure {
            // Any exception thrown during this call is reported to the page as a generic client
            // error.
            bridgeContext.onBridgeResult(BridgeResult.failure("client error"))
        }
    }
}
