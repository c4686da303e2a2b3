/*
 * Returns the current "rule_engine_strategy_sets_v2" config object, or null, each time it is
 * invoked.
 */
package com.bytedance.timon.ruler.adapter

import com.google.gson.JsonObject
import unnamed.ConfigService

internal object StrategySetsProvider : () -> JsonObject? {
    override fun invoke(): JsonObject? {
        return ConfigService.instance.getConfig("rule_engine_strategy_sets_v2")
    }
}
