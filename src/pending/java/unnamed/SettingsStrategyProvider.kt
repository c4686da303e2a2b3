/*
 * A StrategyProvider named "SettingsStrategy" with priority 1 that calls the injected getter
 * inside Monitor.instance.track, logs the result and returns it; any Throwable is logged and
 * yields null.
 */
package unnamed

import android.util.Log
import com.google.gson.JsonObject

class SettingsStrategyProvider(
    private val strategiesGetter: () -> JsonObject?
) : StrategyProvider {
    override fun name(): String {
        return "SettingsStrategy"
    }

    override fun priority(): Int {
        return 1
    }

    override fun fetchStrategies(): JsonObject? {
        return try {
            var dynamicStrategy: JsonObject? = JsonObject()
            // The lambda assigns the getter's result, so the local must be a var it captures.
            Monitor.instance.track({
                dynamicStrategy = strategiesGetter.invoke()
            }, "com.ss.android.ugc.aweme.ruler_adapter_impl.provider.SettingsStrategyProvider.strategies")

            Log.d(TAG, "settings strategies:" + dynamicStrategy)

            dynamicStrategy

        } catch (e: Throwable) {
            Log.e(TAG, "", e)
            null
        }
    }

    companion object {
        private const val TAG = "StrategyProvider"
    }
}
