/*
 * Builds API statistics data for a privacy event both before and after the intercepted call, fills
 * it from whichever optional components the registry holds, and hands it to ActionDispatcher to
 * create action data. Each component is looked up separately under the registry's read lock.
 * Events whose extra map holds the clipboard suite key are skipped. The two hooks differ only in
 * the flag given to the handler and in hashTokenType, which only postInvoke sets. The action data
 * id is written once into the event's extras and registered on the entity as a StringId, so the
 * later hook passes that same id back to createActionData.
 */
package unnamed

import android.content.Context
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon_monitor_impl.call.stastics.ApiStatisticsEventHandler
import kotlin.concurrent.read

@ComponentDeps(required = [PrivacyEvent::class])
class ApiStatisticInterceptor(private val appContext: Context) : PrivacyInterceptor3 {
    override fun name(): String = "ApiStatisticSystem"

    companion object {
        private const val CLIPBOARD_SUITE = "clipboard_suite"
        private const val ACTION_DATA_ID_KEY = "action_data_id"
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        // The PrivacyEvent component is required, and the plain cast throws if it is missing.
        val event: PrivacyEvent = entity.lock.read { entity.components[PrivacyEvent::class] as PrivacyEvent }

        // Skipped events still return true, just as every other path does.
        if (event.OooOO0().extra.containsKey(CLIPBOARD_SUITE)) {
            return true
        }

        // preInvoke makes the same call with true here.
        val apiData = ApiStatisticsEventHandler.OooO0O0.OooO00o(appContext, event, false)

        // ThreadInfo, ScanResult and ProcessInfo are optional, and a missing one leaves its field
        // null.
        apiData.hashToken = entity.lock.read { entity.components[ThreadInfo::class] as? ThreadInfo }?.threadId
        apiData.hashTokenType = entity.lock.read { entity.components[ThreadInfo::class] as? ThreadInfo }?.typeInfo?.type
        apiData.uiActions = entity.lock.read { entity.components[ScanResult::class] as? ScanResult }?.items
        apiData.relatedUiAction = entity.lock.read { entity.components[ScanResult::class] as? ScanResult }?.item
        apiData.sceneId = entity.lock.read { entity.components[ProcessInfo::class] as? ProcessInfo }?.processId

        val pageState = entity.lock.read { entity.components[PageState::class] as? PageState }
        if (pageState != null) {
            // A PageState without a url sets fullStack to an empty string.
            apiData.fullStack = pageState.url ?: ""
            apiData.asyncConfigEnable = pageState.isLoading
            apiData.asyncStackEnable = pageState.isError
            apiData.asyncStackStrategyV2 = pageState.isFinished
        }
        // This checks whatever fullStack holds at this point, whether or not a PageState set it,
        // and clears stack whenever fullStack is non-empty.
        if (apiData.fullStack.isNotEmpty()) apiData.stack = ""

        // Without ExtraData, a new empty map replaces the params.
        apiData.extraParams = entity.lock.read { entity.components[ExtraData::class] as? ExtraData }?.extras ?: mutableMapOf()
        apiData.jsbInfo = entity.lock.read { entity.components[PageState::class] as? PageState }?.payload

        val callerInfo = entity.lock.read { entity.components[CallerInfo::class] as? CallerInfo }
        if (callerInfo != null) {
            // The caller timing fields are set only when CallerInfo is present; otherwise they
            // keep the handler's values.
            apiData.legacyBackgroundTime = callerInfo.timeMillis
            apiData.legacyIsBackground = callerInfo.isBackground
        }

        val actionId = entity.lock.read { entity.components[StringId::class] as? StringId }
        // When no StringId is registered yet, createActionData gets null.
        val actionData = ActionDispatcher.createActionData(apiData, actionId?.id)

        // Keep the action data id on the event and on the entity for later stages
        if (!event.OooOO0().extra.contains(ACTION_DATA_ID_KEY)) {
            // Only the first hook to run writes the key, so later stages see the first id.
            event.OooOO0().extra[ACTION_DATA_ID_KEY] = actionData.id
        }
        // After preInvoke registers the id, postInvoke finds this StringId and passes the same id
        // to createActionData.
        if (actionId == null) entity.register(StringId(actionData.id))
        return true
    }

    /**
     * Unlike postInvoke, this hook passes true to the handler and leaves hashTokenType unset.
     */
    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val event: PrivacyEvent = entity.lock.read { entity.components[PrivacyEvent::class] as PrivacyEvent }

        if (event.OooOO0().extra.containsKey(CLIPBOARD_SUITE)) {
            return true
        }

        val apiData = ApiStatisticsEventHandler.OooO0O0.OooO00o(appContext, event, true)

        apiData.hashToken = entity.lock.read { entity.components[ThreadInfo::class] as? ThreadInfo }?.threadId
        apiData.uiActions = entity.lock.read { entity.components[ScanResult::class] as? ScanResult }?.items
        apiData.relatedUiAction = entity.lock.read { entity.components[ScanResult::class] as? ScanResult }?.item
        apiData.sceneId = entity.lock.read { entity.components[ProcessInfo::class] as? ProcessInfo }?.processId

        val pageState = entity.lock.read { entity.components[PageState::class] as? PageState }
        if (pageState != null) {
            apiData.fullStack = pageState.url ?: ""
            apiData.asyncConfigEnable = pageState.isLoading
            apiData.asyncStackEnable = pageState.isError
            apiData.asyncStackStrategyV2 = pageState.isFinished
        }
        if (apiData.fullStack.isNotEmpty()) apiData.stack = ""

        apiData.extraParams = entity.lock.read { entity.components[ExtraData::class] as? ExtraData }?.extras ?: mutableMapOf()
        apiData.jsbInfo = entity.lock.read { entity.components[PageState::class] as? PageState }?.payload

        val callerInfo = entity.lock.read { entity.components[CallerInfo::class] as? CallerInfo }
        if (callerInfo != null) {
            apiData.legacyBackgroundTime = callerInfo.timeMillis
            apiData.legacyIsBackground = callerInfo.isBackground
        }

        val actionId = entity.lock.read { entity.components[StringId::class] as? StringId }

        val actionData = ActionDispatcher.createActionData(apiData, actionId?.id)

        // Keep the action data id on the event and on the entity for later stages
        if (!event.OooOO0().extra.contains(ACTION_DATA_ID_KEY)) {
            event.OooOO0().extra[ACTION_DATA_ID_KEY] = actionData.id
        }
        if (actionId == null) entity.register(StringId(actionData.id))

        return true
    }
}
