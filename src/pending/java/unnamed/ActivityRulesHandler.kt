/*
 * Bridge handler for the app_activityRules method that logs each incoming message at Info level
 * when the configured minimum level allows it. It then starts a ScenarioRunner execution inside
 * the navigator's coroutine scope.
 */
package unnamed

import kotlinx.coroutines.launch

class ActivityRulesHandler() : BridgeHandler {
    override fun handle(
        message: BridgeMessage,
        navigator: BrowserNavigator?,
        callback: (String) -> Unit
    ) {
        val logger = TaggedConfig
        val tag = logger.tag
        val level = LogLevel.Info
        if (logger.config.minLevel <= level) {
            logger.writeLog(level, tag, null, "Greet Handler Get Message: $message")
        }
        // With no navigator or no scope, nothing is launched and the message is only logged.
        navigator?.scope?.launch {
            ScenarioRunner.execute(ScenarioRequest())
        }
    }

    override fun methodName(): String {
        return "app_activityRules"
    }

}
