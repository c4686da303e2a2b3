/*
 * Holds one monitoring event as a flat record of mostly string fields and turns it into
 * string-keyed report maps. buildFullMap writes the reported fields and then any string-valued
 * extras from bpeaInfo. buildReducedMap writes a smaller set and includes the started extra info
 * only when a flag or one of four event ids allows it. Both maps read the current settings version
 * at call time and pass permissionResult through PermissionUtils.convertResult, so neither map
 * depends only on the fields. equals, hashCode and toString cover every constructor field,
 * including several that neither map writes, and each build call makes a fresh map, so calls need
 * no order.
 */
package unnamed

import com.bytedance.helios.api.consumer.BPEAInfo
import com.bytedance.helios.common.utils.PermissionUtils
import com.bytedance.helios.sdk.HeliosEnvImpl

/**
 * Only eventType, eventSubType and eventStackTrace have no default. Every other string defaults to
 * "", the Long timings to 0, the flags to false, permissionResult to -3 and the two nullable
 * holders to null. eventEndedExtraInfo, eventProcessId, eventStackTrace, eventThreadName and
 * eventEndedReflectionStatus feed equals, hashCode and toString but no report map.
 */
class MonitorLog(
    val eventSource: String = "",
    val eventId: String = "",
    private val eventType: String,
    val eventName: String = "",
    private val eventSubType: String,
    private val eventCurrentPage: String = "",
    private val eventTriggerScene: String = "",
    private val eventPageStack: String = "",
    val eventStartedTime: String = "",
    private val eventReportTime: String = "",
    private var eventStartedExtraInfo: String = "",
    private val eventEndedExtraInfo: String = "",
    private val eventALogIsUpload: String = "",
    private val eventAnchorCheckCount: String = "", // 锚点比对数量
    private val eventTotalAnchorTimeDelay: String = "",
    private val eventProcessId: String = "", // 进程id
    private var eventRuleNames: String = "",
    val eventStackTrace: String,
    private val eventStartedReflectionStatus: Boolean = false,
    private val eventEndedReflectionStatus: Boolean = false,
    private var eventFrequencyNames: String = "",
    private var eventFrequencyApiCallCount: String = "",
    private var eventWarningTypes: String = "",
    private var eventUserRegion: String = "",
    private var eventBizUserRegion: String = "",
    private var eventRegionSource: String = "",
    val eventThreadName: String = "",
    private val eventCallCloseTime: Long = 0L,
    private val eventCloseCostTime: Long = 0L,
    private val sdkVersion: String = "3.1.18-cn", // sdk version name
    private val isSystemApiTimeOut: String = "", // 是否采用了超时机制
    private val filterEventExtraInfo: Boolean = false,
    val crpCallingType: String = "", // 调用类型
    val crpCallingEvents: String = "",
    val permissionType: String = "",
    private var permissionResult: Int = -3,
    private var monitorScene: String = "",
    customAnchorCase: StubHolder? = null,
    private var dataTypes: String = "",
    private var needFuse: String = "",
    private var apiId: String = "",
    private var bpeaInfo: BPEAInfo? = null
) {

    // Keeps the constructor argument, which may be null.
    private var customAnchorCase: StubHolder? = customAnchorCase

    // Builds the larger report by writing each key in a fixed order and turning non-string fields
    // into text, then copies the bpeaInfo extras last.
    fun buildFullMap(): Map<String, String?> {
        // A new map is made on each call, so two results never share storage.
        val reportData = CompactMap<String, String?>()
        reportData["EventSource"] = eventSource
        reportData["EventId"] = eventId
        reportData["EventType"] = eventType
        reportData["EventName"] = eventName
        reportData["EventSubType"] = eventSubType
        reportData["EventCurrentPage"] = eventCurrentPage
        reportData["EventTriggerScene"] = eventTriggerScene
        reportData["EventPageStack"] = eventPageStack
        reportData["EventStartedTime"] = eventStartedTime
        reportData["EventReportTime"] = eventReportTime
        reportData["EventStartedExtraInfo"] = eventStartedExtraInfo
        // The Boolean is written as the text "true" or "false".
        reportData["EventStartedReflectionStatus"] = eventStartedReflectionStatus.toString()
        // The key name differs from the field: eventAnchorCheckCount is reported as
        // EventAnchorReportCount, in both maps.
        reportData["EventAnchorReportCount"] = eventAnchorCheckCount
        reportData["EventTotalAnchorTimeDelay"] = eventTotalAnchorTimeDelay
        reportData["EventALogIsUpload"] = eventALogIsUpload
        reportData["EventRuleNames"] = eventRuleNames
        reportData["EventFrequencyNames"] = eventFrequencyNames
        reportData["EventFrequencyApiCallCount"] = eventFrequencyApiCallCount
        reportData["EventWarningTypes"] = eventWarningTypes
        reportData["EventUserRegion"] = eventUserRegion
        // eventRegionSource is reported under RegionSource, without the Event prefix its
        // neighbouring keys use, and only this map writes it.
        reportData["RegionSource"] = eventRegionSource
        reportData["EventBizUserRegion"] = eventBizUserRegion
        reportData["SDKVersion"] = sdkVersion
        // Longs are written as decimal text, so the default 0L becomes "0".
        reportData["CallCloseTime"] = eventCallCloseTime.toString()
        reportData["CloseCostTime"] = eventCloseCostTime.toString()
        reportData["isSystemApiTimeOut"] = isSystemApiTimeOut
        reportData["CrpCallingType"] = crpCallingType
        reportData["CrpCallingEvents"] = crpCallingEvents
        reportData["permissionType"] = permissionType
        // The stored value is whatever PermissionUtils.convertResult returns for the Int,
        // including for the default -3.
        reportData["permissionResult"] = PermissionUtils.convertResult(permissionResult)
        reportData["monitorScene"] = monitorScene
        // When customAnchorCase is null, calling toString() on a null receiver gives the
        // text "null". So each customAnchor* key then holds the four-letter string "null", not a Kotlin
        // null.
        reportData["customAnchorCaseId"] = customAnchorCase?.caseId.toString()
        reportData["customAnchorStartTime"] = customAnchorCase?.startTime.toString()
        reportData["customAnchorStopTime"] = customAnchorCase?.stopTime.toString()
        reportData["customAnchorStartDesc"] = customAnchorCase?.startDesc.toString()
        reportData["customAnchorStopDesc"] = customAnchorCase?.stopDesc.toString()
        reportData["customAnchorStartTopPage"] = customAnchorCase?.startTopPageInfo.toString()
        reportData["customAnchorStopTopPage"] = customAnchorCase?.stopTopPageInfo.toString()
        // Read from the environment singleton on every build rather than kept in the instance, so
        // two builds of the same event can carry different versions, and equals ignores it.
        reportData["SettingsVersion"] = HeliosEnvImpl.get().getSettingsProxy().getSettingsVersion()
        reportData["dataTypes"] = dataTypes
        reportData["needFuse"] = needFuse
        reportData["apiId"] = apiId
        // Unlike the customAnchor keys, these two hold a real null when bpeaInfo is null, which
        // the map's String? value type allows.
        reportData["certToken"] = bpeaInfo?.getCertToken()
        reportData["entryToken"] = bpeaInfo?.entryToken

        // bpeaInfo is a mutable property, so Kotlin can't smart-cast it after this null check and
        // the next line needs !!.
        if (bpeaInfo != null) {
            // If getExtra() returns null, the safe call skips the loop and no extra keys are
            // added.
            bpeaInfo!!.getExtra()?.forEach {
                // Only String values are copied, so an entry whose value is an Int 5 is dropped
                // rather than written as "5". Because this loop runs after every fixed key, an
                // extra whose key equals a fixed key such as EventId is written last.
                if (it.value is String) {
                    reportData[it.key] = (it.value) as String
                }
            }
        }
        return reportData
    }

    // Builds the smaller report. It leaves out EventPageStack, EventStartedTime, EventReportTime,
    // EventTotalAnchorTimeDelay, RegionSource, SDKVersion, CallCloseTime, CloseCostTime,
    // CrpCallingEvents and the bpeaInfo extras, and it writes EventStartedExtraInfo only under the
    // condition below.
    fun buildReducedMap(): Map<String, String?> {

        val reportData = CompactMap<String, String?>()
        // The first seven keys match those of buildFullMap and come from the same fields.
        reportData["EventSource"] = eventSource
        reportData["EventId"] = eventId
        reportData["EventType"] = eventType
        reportData["EventName"] = eventName
        reportData["EventSubType"] = eventSubType
        reportData["EventCurrentPage"] = eventCurrentPage
        reportData["EventTriggerScene"] = eventTriggerScene
        reportData["EventStartedReflectionStatus"] = eventStartedReflectionStatus.toString()
        reportData["EventRuleNames"] = eventRuleNames
        reportData["EventALogIsUpload"] = eventALogIsUpload
        reportData["EventFrequencyNames"] = eventFrequencyNames
        reportData["EventFrequencyApiCallCount"] = eventFrequencyApiCallCount
        reportData["EventWarningTypes"] = eventWarningTypes
        reportData["EventUserRegion"] = eventUserRegion
        reportData["EventBizUserRegion"] = eventBizUserRegion
        reportData["EventAnchorReportCount"] = eventAnchorCheckCount

        // eventId is compared as exact text with the decimal form of each number, so "100003"
        // matches but " 100003" or "0100003" does not. When filterEventExtraInfo is false and
        // eventId is, for example, "100004", EventStartedExtraInfo is absent from the map rather
        // than present with "".
        if (filterEventExtraInfo || eventId == 102600.toString()
            || eventId == 102601.toString()
            || eventId == 100003.toString()
            || eventId == 100012.toString()
        ) {
            reportData["EventStartedExtraInfo"] = eventStartedExtraInfo
        }

        reportData["isSystemApiTimeOut"] = isSystemApiTimeOut
        reportData["CrpCallingType"] = crpCallingType
        reportData["permissionType"] = permissionType
        reportData["permissionResult"] = PermissionUtils.convertResult(permissionResult)
        reportData["monitorScene"] = monitorScene
        // These are the same seven customAnchor keys as in buildFullMap, with the same "null" text
        // when customAnchorCase is null.
        reportData["customAnchorCaseId"] = customAnchorCase?.caseId.toString()
        reportData["customAnchorStartTime"] = customAnchorCase?.startTime.toString()
        reportData["customAnchorStopTime"] = customAnchorCase?.stopTime.toString()

        reportData["customAnchorStartDesc"] = customAnchorCase?.startDesc.toString()
        reportData["customAnchorStopDesc"] = customAnchorCase?.stopDesc.toString()
        reportData["customAnchorStartTopPage"] = customAnchorCase?.startTopPageInfo.toString()
        reportData["customAnchorStopTopPage"] = customAnchorCase?.stopTopPageInfo.toString()
        // Read fresh here too, as in buildFullMap, so it can differ between the two maps of one
        // event.
        reportData["SettingsVersion"] = HeliosEnvImpl.get().getSettingsProxy().getSettingsVersion()


        reportData["dataTypes"] = dataTypes
        reportData["needFuse"] = needFuse
        reportData["apiId"] = apiId

        // Only the two tokens are taken from bpeaInfo here; its extra map is not merged into this
        // report.
        reportData["certToken"] = bpeaInfo?.getCertToken()
        reportData["entryToken"] = bpeaInfo?.entryToken
        return reportData
    }

    // Compares every constructor field, private ones included. customAnchorCase and bpeaInfo are
    // compared through their own equals, which is reference identity unless those classes override
    // it.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // MonitorLog is final, so this check rejects null and every other type, and no subclass
        // can break symmetry.
        if (other !is MonitorLog) return false
        return eventSource == other.eventSource
                && eventId == other.eventId
                && eventType == other.eventType
                && eventName == other.eventName
                && eventSubType == other.eventSubType
                && eventCurrentPage == other.eventCurrentPage
                && eventTriggerScene == other.eventTriggerScene
                && eventPageStack == other.eventPageStack
                && eventStartedTime == other.eventStartedTime
                && eventReportTime == other.eventReportTime
                && eventStartedExtraInfo == other.eventStartedExtraInfo
                && eventEndedExtraInfo == other.eventEndedExtraInfo
                && eventALogIsUpload == other.eventALogIsUpload
                && eventAnchorCheckCount == other.eventAnchorCheckCount
                && eventTotalAnchorTimeDelay == other.eventTotalAnchorTimeDelay
                && eventProcessId == other.eventProcessId
                && eventRuleNames == other.eventRuleNames
                && eventStackTrace == other.eventStackTrace
                && eventStartedReflectionStatus == other.eventStartedReflectionStatus
                && eventEndedReflectionStatus == other.eventEndedReflectionStatus
                && eventFrequencyNames == other.eventFrequencyNames
                && eventFrequencyApiCallCount == other.eventFrequencyApiCallCount
                && eventWarningTypes == other.eventWarningTypes
                && eventUserRegion == other.eventUserRegion
                && eventBizUserRegion == other.eventBizUserRegion
                && eventRegionSource == other.eventRegionSource
                && eventThreadName == other.eventThreadName
                && eventCallCloseTime == other.eventCallCloseTime
                && eventCloseCostTime == other.eventCloseCostTime
                && sdkVersion == other.sdkVersion
                && isSystemApiTimeOut == other.isSystemApiTimeOut
                && filterEventExtraInfo == other.filterEventExtraInfo
                && crpCallingType == other.crpCallingType
                && crpCallingEvents == other.crpCallingEvents
                && permissionType == other.permissionType
                && permissionResult == other.permissionResult
                && monitorScene == other.monitorScene
                && customAnchorCase == other.customAnchorCase
                && dataTypes == other.dataTypes
                && needFuse == other.needFuse
                && apiId == other.apiId
                && bpeaInfo == other.bpeaInfo
    }

    // Mixes the same fields that equals compares, so equal instances hash alike. Each step
    // multiplies the running value by 31 and adds the next field's hash, and Int overflow wraps
    // silently.
    override fun hashCode(): Int {
        var result = eventSource.hashCode()
        result = result * 31 + eventId.hashCode()
        result = result * 31 + eventType.hashCode()
        result = result * 31 + eventName.hashCode()
        result = result * 31 + eventSubType.hashCode()
        result = result * 31 + eventCurrentPage.hashCode()
        result = result * 31 + eventTriggerScene.hashCode()
        result = result * 31 + eventPageStack.hashCode()
        result = result * 31 + eventStartedTime.hashCode()
        result = result * 31 + eventReportTime.hashCode()
        result = result * 31 + eventStartedExtraInfo.hashCode()
        result = result * 31 + eventEndedExtraInfo.hashCode()
        result = result * 31 + eventALogIsUpload.hashCode()
        result = result * 31 + eventAnchorCheckCount.hashCode()
        result = result * 31 + eventTotalAnchorTimeDelay.hashCode()
        result = result * 31 + eventProcessId.hashCode()
        result = result * 31 + eventRuleNames.hashCode()
        result = result * 31 + eventStackTrace.hashCode()
        // A true flag adds 1 and a false flag adds 0, so a running value r becomes r*31+1 or r*31.
        result = result * 31 + (if (eventStartedReflectionStatus) 1 else 0)
        result = result * 31 + (if (eventEndedReflectionStatus) 1 else 0)
        result = result * 31 + eventFrequencyNames.hashCode()
        result = result * 31 + eventFrequencyApiCallCount.hashCode()
        result = result * 31 + eventWarningTypes.hashCode()
        result = result * 31 + eventUserRegion.hashCode()
        result = result * 31 + eventBizUserRegion.hashCode()
        result = result * 31 + eventRegionSource.hashCode()
        result = result * 31 + eventThreadName.hashCode()
        // Long.hashCode folds the 64 bits into an Int, and the default 0L gives 0.
        result = result * 31 + eventCallCloseTime.hashCode()
        result = result * 31 + eventCloseCostTime.hashCode()
        result = result * 31 + sdkVersion.hashCode()
        result = result * 31 + isSystemApiTimeOut.hashCode()
        result = result * 31 + (if (filterEventExtraInfo) 1 else 0)
        result = result * 31 + crpCallingType.hashCode()
        result = result * 31 + crpCallingEvents.hashCode()
        result = result * 31 + permissionType.hashCode()
        // permissionResult is added as its own Int value, so the default -3 adds -3.
        result = result * 31 + permissionResult
        result = result * 31 + monitorScene.hashCode()
        // When customAnchorCase is null, this term adds 0.
        result = result * 31 + (customAnchorCase?.hashCode() ?: 0)
        result = result * 31 + dataTypes.hashCode()
        result = result * 31 + needFuse.hashCode()
        result = result * 31 + apiId.hashCode()
        // A null bpeaInfo adds 0, the same as the customAnchorCase term above.
        result = result * 31 + (bpeaInfo?.hashCode() ?: 0)
        return result
    }

    // Lists every field in declaration order, including the whole eventStackTrace, so the text can
    // be long. The two holders print through their own toString, or as "null".
    override fun toString(): String {
        return "MonitorLog(eventSource=$eventSource, eventId=$eventId, eventType=$eventType, eventName=$eventName" +
                ", eventSubType=$eventSubType, eventCurrentPage=$eventCurrentPage, eventTriggerScene=$eventTriggerScene" +
                ", eventPageStack=$eventPageStack, eventStartedTime=$eventStartedTime, eventReportTime=$eventReportTime" +
                ", eventStartedExtraInfo=$eventStartedExtraInfo, eventEndedExtraInfo=$eventEndedExtraInfo" +
                ", eventALogIsUpload=$eventALogIsUpload, eventAnchorCheckCount=$eventAnchorCheckCount" +
                ", eventTotalAnchorTimeDelay=$eventTotalAnchorTimeDelay, eventProcessId=$eventProcessId" +
                ", eventRuleNames=$eventRuleNames, eventStackTrace=$eventStackTrace" +
                ", eventStartedReflectionStatus=$eventStartedReflectionStatus" +
                ", eventEndedReflectionStatus=$eventEndedReflectionStatus, eventFrequencyNames=$eventFrequencyNames" +
                ", eventFrequencyApiCallCount=$eventFrequencyApiCallCount, eventWarningTypes=$eventWarningTypes" +
                ", eventUserRegion=$eventUserRegion, eventBizUserRegion=$eventBizUserRegion" +
                ", eventRegionSource=$eventRegionSource, eventThreadName=$eventThreadName" +
                ", eventCallCloseTime=$eventCallCloseTime, eventCloseCostTime=$eventCloseCostTime" +
                ", sdkVersion=$sdkVersion, isSystemApiTimeOut=$isSystemApiTimeOut" +
                ", filterEventExtraInfo=$filterEventExtraInfo, crpCallingType=$crpCallingType" +
                ", crpCallingEvents=$crpCallingEvents, permissionType=$permissionType" +
                ", permissionResult=$permissionResult, monitorScene=$monitorScene" +
                ", customAnchorCase=$customAnchorCase, dataTypes=$dataTypes, needFuse=$needFuse, apiId=$apiId" +
                ", bpeaInfo=$bpeaInfo)"
    }

    // Declared empty; Kotlin still creates MonitorLog.Companion, so companion extension functions
    // can be declared on it elsewhere.
    companion object
}
