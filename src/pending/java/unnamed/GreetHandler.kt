/*
 * Handles the "app_back" message by logging it and asking RewardDialogRepository to show a reward,
 * using a new StableMarker.
 */
package unnamed

import kotlinx.coroutines.launch

class GreetHandler : MessageHandler {
    override fun methodName() = "app_back"

    override fun handle(
        message: JsMessage,
        navigator: WebViewController?,
        callback: (String) -> Unit
    ) {
        val logger = Logger
        val tag = logger.tag
        val severity = Severity.Info
        // The message is only built and logged when the configured minimum severity is Info or
        // lower.
        if (logger.config.minSeverity <= severity) {
            logger.log(severity, tag, null, "Greet Handler Get Message: " + message)
        }
        // If the navigator or its coroutine scope is null, no reward is shown.
        navigator?.coroutineScope?.launch {
            RewardDialogRepository.showReward(StableMarker())
        }
    }
}
