/*
 * Times an initialisation block and reports how long it took, along with the app id. It sends the
 * report through the statisticsReporter from the common business service configuration.
 */
package unnamed

import com.bytedance.upc.common.ICommonBusinessService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

object InitCostReporter {

    /**
     * The configuration is fetched from ServiceManager the first time it is needed and then kept
     * for later calls.
     */
    private val configLazy = lazy(ConfigProvider)

    private fun getConfig() : ConfigInput {
        return configLazy.value
    }

    private object ConfigProvider : () -> ConfigInput {
        override fun invoke(): ConfigInput {
            return ServiceManager.get().getService(ICommonBusinessService::class.java).getConfiguration()
        }
    }

    fun measureInitCost(init: () -> Unit) {
        // Any exception, whether it comes from init or from reporting, goes to CrashReporter. A
        // failing init therefore sends no cost event.
        kotlin.runCatching {
            val startTime = System.currentTimeMillis()
            init()
            val params = JSONObject()
            params.put("aid", getConfig().appId)
            // For example, a start at 1000 ms and an end at 1250 ms report a cost of 250.
            params.put("cost", System.currentTimeMillis() - startTime)
            // If statisticsReporter is null, nothing is sent.
            getConfig().statisticsReporter?.report("upc_init_cost", params, null, null)
        }.onFailure {
            CrashReporter.report(it)
        }
    }

}
