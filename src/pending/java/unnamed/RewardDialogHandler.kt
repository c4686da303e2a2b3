/*
 * Handles the app_showRewardDialog bridge call. It logs the message, decodes the JSON payload into
 * reward dialog fields, and shows the dialog in the navigator's coroutine scope.
 */
package unnamed

import kotlinx.coroutines.launch

class RewardDialogHandler : BridgeHandler {
    override fun methodName(): String = "app_showRewardDialog"

    override fun handle(
        message: BridgeMessage,
        navigator: BrowserNavigator?,
        callback: (String) -> Unit
    ) {
        val logger = AppLogger
        val tag = logger.tag
        val severity = LogSeverity.Info
        // Logs only when the configured minimum severity is Info or lower.
        if (logger.config.minSeverity <= severity) {
            logger.processLog(severity, tag, null, "Greet Handler Get Message: $message")
        }

        val payload: RewardDialogInfo = JsonStore.decodeFromString(message.payload)
        val model = RewardDialogInfo(
            isOffline = payload.isOffline,
            isVip = payload.isVip,
            status = payload.status,
            bonusDays = payload.bonusDays,
            receivedBonusDays = payload.receivedBonusDays,
            rewardId = payload.rewardId
        )

        // When there is no navigator or scope, nothing is shown, and the callback is never called.
        navigator?.scope?.launch {
            RewardDialogShower.show(DialogInfoState(model))
        }
    }
}
