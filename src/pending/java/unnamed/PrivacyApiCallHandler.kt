/*
 * Turns an action of type privacy_api_call into a PrivacyEvent and passes that event's fields to
 * PrivacyMonitor.report. handleAction is the only entry point. Actions of any other type, and
 * actions without callInfo, are ignored and nothing is reported for them.
 */
package unnamed

class PrivacyApiCallHandler : ActionHandler {

    companion object {}

    override fun handleAction(actionData: ActionData) {
        // Only this exact type string is handled; any other action returns without effect.
        if (actionData.type == "privacy_api_call") {
            // A null callInfo skips the whole report. Only the first entry of refs feeds extra1
            // and extra2. If refs is null or empty, or its output fields are null, an empty string
            // is serialized in their place.
            actionData.callInfo?.let { callInfo ->
                val event = PrivacyEvent(
                    requestId = actionData.requestId,
                    category = "Privacy-API-Call",
                    processId = callInfo.code,
                    userId = callInfo.flag,
                    packageName = callInfo.apiName,
                    methodName = callInfo.apiClass,
                    source = (callInfo.source ?: "unknown"),
                    timestamp = actionData.timestamp,
                    status = callInfo.success,
                    errorMessage = callInfo.error,
                    extra1 = JsonUtils.toJson(callInfo.refs?.firstOrNull()?.output?.strategies ?: ""),
                    extra2 = JsonUtils.toJson(callInfo.refs?.firstOrNull()?.output?.hitRules ?: ""),
                    stackTrace = callInfo.scene,
                    metadata = callInfo.metadata,
                    callInfo = callInfo
                )
                // The report key appends the event's apiOwner and apiMember to the monitor prefix,
                // and a null detail is sent as an empty string.
                PrivacyMonitor.report(
                    event.title,
                    event.detail ?: "",
                    "privacy_api_call_monitor-${event.apiOwner}:${event.apiMember}",
                    "privacy_api_call_monitor",
                    "EnsureNotReachHere",
                    event.payload,
                    false,
                    event.extras,
                    event.tags
                )
            }
        }
    }
}
