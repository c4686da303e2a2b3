/*
 * Registers rule-engine providers. When useKevaConfig() is true, a single KevaCacheConfig loaded
 * from the config file is used; otherwise a file-based ConfigStrategy and a
 * SettingsStrategyProvider wrapping the getter are registered. updateProvider runs only after
 * registration.
 */
package unnamed

import android.content.Context
import com.google.gson.JsonObject

object StrategyConfigLoader {

    fun init(
        context: Context,
        configFileName: String,
        strategiesGetter: () -> JsonObject?
    ) {
        if (Environment2.flags.useKevaConfig()) {
            KevaCacheConfig.apply {
                initContent(context, configFileName)
            }.let {
                RuleEngine2.registerProvider(it)
                RuleEngine2.updateProvider()
            }
        } else {
            RuleEngine2.registerProvider(ConfigStrategy(context, configFileName))
            RuleEngine2.registerProvider(SettingsStrategyProvider(strategiesGetter))
            RuleEngine2.updateProvider()
        }
    }
}
