/*
 * Describes one recorded API call by class name, method name and api id, with permission,
 * strategy, stack, thread, page and UI-action context. Gson's SerializedName keys set the JSON
 * field names. throwable is marked transient, and Gson skips transient fields by default, so it
 * never appears in serialized JSON. equals, hashCode and toString are written by hand and cover
 * every constructor property, throwable included. Most properties are vars and extraParams is a
 * MutableMap, so the hash changes whenever a field or map content changes; an instance must not be
 * mutated while it is a key in a hash map or a member of a hash set.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * Only className, methodName and apiId have no default. Default expressions run once per
 * construction, so each instance gets its own empty LinkedHashMap for bpeaInfo and extraParams.
 * sceneId defaults to -1 rather than null, so "not given" and "explicitly null" differ in equality
 * and hashing.
 */
class PrivacyApiData(
        @SerializedName("class_name") val className: String,
        @SerializedName("method_name") val methodName: String,
        @SerializedName("permission_status") var permissionStatus: Int = 0,
        @SerializedName("permission_type") var permissionType: String = "",
        @SerializedName("privacy_api_params") var privacyApiParams: Map<String, Any?> = emptyMap(),
        @SerializedName("api_id") val apiId: Int,
        @SerializedName("is_valid") var isValid: Boolean = true,
        @SerializedName("is_downgrade") var isDowngrade: Boolean = false,
        @SerializedName("strategy_md5") var strategyMd5: String = "",
        @SerializedName("strategies") var strategies: List<StrategyItem>? = null,
        @SerializedName("bpea_info") var bpeaInfo: Map<String, String> = LinkedHashMap(),
        @SerializedName("jsb_info") var jsbInfo: JsbInfoData? = null,
        @SerializedName("custom_info") var customInfo: Map<String, String>? = null,
        @SerializedName("page_info") var pageInfo: List<PageTracker.PageRecord>? = null,
        @SerializedName("event_thread") var eventThread: String? = null,
        @SerializedName("event_process") var eventProcess: String? = null,
        @SerializedName("stack") var stack: String = "",
        @SerializedName("full_stack") var fullStack: String = "",
        @SerializedName("is_reflection") var isReflection: Boolean = false,
        @SerializedName("ui_actions") var uiActions: List<UiAction>? = null,
        @SerializedName("related_ui_action") var relatedUiAction: UiAction? = null,
        @SerializedName("scene_id") var sceneId: Int? = -1,
        @SerializedName("extra_params") var extraParams: MutableMap<String, Any?> = LinkedHashMap(),
        @SerializedName("async_config_enable") var asyncConfigEnable: Boolean = false,
        @SerializedName("async_stack_enable") var asyncStackEnable: Boolean = false,
        @SerializedName("async_stack_strategy_v2") var asyncStackStrategyV2: Boolean = false,
        @SerializedName("hash_token") var hashToken: Int? = null,
        @SerializedName("hash_token_type") var hashTokenType: Int? = null,
        @SerializedName("legacy_background_time") var legacyBackgroundTime: Long? = null,
        @SerializedName("legacy_is_background") var legacyIsBackground: Boolean? = null,
        @Transient var throwable: Throwable? = null
) {

    // Compares every property in constructor order and returns false at the first mismatch.
    // Kotlin's != calls equals, so maps and lists compare by content and nullable fields match
    // only when both are null or both are equal. The class is final, so the type check alone rules
    // out mismatched kinds.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivacyApiData) return false

        if (className != other.className) return false
        if (methodName != other.methodName) return false
        if (permissionStatus != other.permissionStatus) return false
        if (permissionType != other.permissionType) return false
        if (privacyApiParams != other.privacyApiParams) return false
        if (apiId != other.apiId) return false
        if (isValid != other.isValid) return false
        if (isDowngrade != other.isDowngrade) return false
        if (strategyMd5 != other.strategyMd5) return false
        if (strategies != other.strategies) return false
        if (bpeaInfo != other.bpeaInfo) return false
        if (jsbInfo != other.jsbInfo) return false
        if (customInfo != other.customInfo) return false
        if (pageInfo != other.pageInfo) return false
        if (eventThread != other.eventThread) return false
        if (eventProcess != other.eventProcess) return false
        if (stack != other.stack) return false
        if (fullStack != other.fullStack) return false
        if (isReflection != other.isReflection) return false
        if (uiActions != other.uiActions) return false
        if (relatedUiAction != other.relatedUiAction) return false
        if (sceneId != other.sceneId) return false
        if (extraParams != other.extraParams) return false
        if (asyncConfigEnable != other.asyncConfigEnable) return false
        if (asyncStackEnable != other.asyncStackEnable) return false
        if (asyncStackStrategyV2 != other.asyncStackStrategyV2) return false
        if (hashToken != other.hashToken) return false
        if (hashTokenType != other.hashTokenType) return false
        if (legacyBackgroundTime != other.legacyBackgroundTime) return false
        if (legacyIsBackground != other.legacyIsBackground) return false
        // Throwable does not override equals, so two records differ here unless they hold the same
        // exception instance or both hold null.
        if (throwable != other.throwable) return false

        return true
    }

    // Folds each property in the same order as equals using result = 31 * result + h, which keeps
    // equal records at equal hashes. Booleans add 1 or 0 and a null adds 0. Int arithmetic wraps
    // on overflow. Example: hashes 5 and 7 for className and methodName, then permissionStatus 2,
    // give 31*5+7 = 162 and then 31*162+2 = 5024.
    override fun hashCode(): Int {
        var result = className.hashCode()
        result = 31 * result + methodName.hashCode()
        result = 31 * result + permissionStatus
        result = 31 * result + permissionType.hashCode()
        result = 31 * result + privacyApiParams.hashCode()
        result = 31 * result + apiId
        result = 31 * result + (if (isValid) 1 else 0)
        result = 31 * result + (if (isDowngrade) 1 else 0)
        result = 31 * result + strategyMd5.hashCode()
        result = 31 * result + (strategies?.hashCode() ?: 0)
        result = 31 * result + bpeaInfo.hashCode()
        result = 31 * result + (jsbInfo?.hashCode() ?: 0)
        result = 31 * result + (customInfo?.hashCode() ?: 0)
        result = 31 * result + (pageInfo?.hashCode() ?: 0)
        result = 31 * result + (eventThread?.hashCode() ?: 0)
        result = 31 * result + (eventProcess?.hashCode() ?: 0)
        result = 31 * result + stack.hashCode()
        result = 31 * result + fullStack.hashCode()
        result = 31 * result + (if (isReflection) 1 else 0)
        result = 31 * result + (uiActions?.hashCode() ?: 0)
        result = 31 * result + (relatedUiAction?.hashCode() ?: 0)
        // An Int's hash is its own value, so the default -1 adds -1 while null adds 0.
        result = 31 * result + (sceneId?.hashCode() ?: 0)
        result = 31 * result + extraParams.hashCode()
        result = 31 * result + (if (asyncConfigEnable) 1 else 0)
        result = 31 * result + (if (asyncStackEnable) 1 else 0)
        result = 31 * result + (if (asyncStackStrategyV2) 1 else 0)
        result = 31 * result + (hashToken?.hashCode() ?: 0)
        result = 31 * result + (hashTokenType?.hashCode() ?: 0)
        result = 31 * result + (legacyBackgroundTime?.hashCode() ?: 0)
        result = 31 * result + (legacyIsBackground?.hashCode() ?: 0)
        result = 31 * result + (throwable?.hashCode() ?: 0)
        return result
    }

    // Labels mostly reuse the JSON keys, but isReflection keeps its property name, and the two
    // legacy fields print as background_time_v2 and is_background rather than their serialized
    // names, so searches in logs need those labels.
    override fun toString(): String {
        return "PrivacyApiData(class_name=$className, method_name=$methodName, permission_status=$permissionStatus, " +
                "permission_type=$permissionType, privacy_api_params=$privacyApiParams, api_id=$apiId, " +
                "is_valid=$isValid, is_downgrade=$isDowngrade, strategy_md5=$strategyMd5, " +
                "strategies=$strategies, bpea_info=$bpeaInfo, jsb_info=$jsbInfo, " +
                "custom_info=$customInfo, page_info=$pageInfo, event_thread=$eventThread, " +
                "event_process=$eventProcess, stack=$stack, full_stack=$fullStack, " +
                "isReflection=$isReflection, ui_actions=$uiActions, related_ui_action=$relatedUiAction, " +
                "scene_id=$sceneId, extra_params=$extraParams, async_config_enable=$asyncConfigEnable, " +
                "async_stack_enable=$asyncStackEnable, async_stack_strategy_v2=$asyncStackStrategyV2, " +
                "hash_token=$hashToken, hash_token_type=$hashTokenType, background_time_v2=$legacyBackgroundTime, " +
                "is_background=$legacyIsBackground, throwable=$throwable)"
    }
}
