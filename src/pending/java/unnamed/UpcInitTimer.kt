/*
 * Runs an initialization block, measures its duration in milliseconds, and reports that duration
 * through a lazily fetched service configuration.
 */
package unnamed

import com.bytedance.upc.common.ICommonBusinessService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

object UpcInitTimer {
    /**
     * The service lookup runs on first access and its result is reused afterwards.
     */
    private val configLazy = lazy {
        ServiceManager.get().getService(ICommonBusinessService::class.java).configuration
    }

    private fun getConfiguration(): UpcConfig {
        return configLazy.value
    }

    /**
     * Runs [init] and reports how long it took as the "upc_init_cost" event.
     */
    fun trackInitCost(init: () -> Unit) {
        // Errors thrown by init or by reporting are caught and passed to logStackTrace instead of
        // reaching the caller.
        try {
            val startTime = System.currentTimeMillis()
            init.invoke()
            JSONObject().run {
                put("aid", getConfiguration().webViewService)
                put("cost", System.currentTimeMillis() - startTime)
                // When privacyService is null the event is silently dropped.
                getConfiguration().privacyService?.logEvent("upc_init_cost", this, null, null)
            }
        } catch (e: Throwable) {
            logStackTrace(e)
        }
    }
}
