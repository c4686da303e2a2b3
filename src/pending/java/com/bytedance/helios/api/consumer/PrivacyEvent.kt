/*
 * Holds one privacy event as a mutable record: who raised it, call and page stacks, timing,
 * region, permission, control and tracing data. It is tagged and wrapped through Tagged and
 * Wrapper. duplicate builds a partial copy, setEventCallThrowableAndStack fills both call-stack
 * fields together, and toString gives a short summary.
 */
package com.bytedance.helios.api.consumer

import unnamed.EngineLog
import unnamed.StackTraceHelper
import unnamed.StubHolder
import unnamed.Tagged
import unnamed.Wrapper

/**
 * The constructor is internal, so only this module can build instances. Data-class equals and
 * hashCode cover every constructor property, including the mutable collections, so the hash
 * changes whenever any field or collection content changes.
 */
data class PrivacyEvent internal constructor(
    val eventSource: String = "bytex",
    var resourceId: String = "",
    var eventId: Int = 0,
    var eventName: String = "",
    var eventSubType: String = "",
    var eventCallThrowable: Throwable? = null,
    var eventCallStackStr: String = "",
    var eventPageStackStr: String = "",
    var isBackStarted: Boolean = false,
    var eventTriggerScene: String = "",
    var eventCurrentPage: String = "",
    var eventProcessId: Int = 0,
    var startedTime: Long = 0,
    val startedExtraInfo: MutableMap<String, Any?> = mutableMapOf(),
    var eventLogType: String = "",
    var eventType : String = "",
    var targetObjectHashcode: Long = 0L,
    var isReflection: Boolean = false,// 是否通过反射调用

    var eventThreadName: String = "",// 触发事件的线程信息
    @ActionType
    var actionType: Int = 2,

    val warningTypes: MutableSet<String> = mutableSetOf(),

    var userRegion: String = "",
    var bizUserRegion: String = "",

    var needUploadALog: Boolean = false,
    var filterEventExtraInfo: Boolean = false,

    val controlExtra: ControlExtra = ControlExtra(),
    var frequencyExtra: FrequencyExtra? = null,

    var anchorExtra: AnchorExtra? = null,

    var closureExtra: ClosureExtra? = null,

    var crpCallingType: String? = null,
    var crpCallingEvents: List<Any?>? = null,

    var permissionType: String = "",
    var permissionNames: List<String>? = null,
    var permissionResult: Int = -3,

    val customAnchorCase: StubHolder? = null, // 存放自定义锚点信息

    val dataTypes: MutableSet<String> = mutableSetOf(),

    var className: String = "",
    var memberName: String = "",

    val matrixFactors: MutableSet<Map<String, Any?>> = mutableSetOf(),

    var bpeaInfo: BPEAInfo? = null,

    val engineLogTrace: MutableList<EngineLog> = mutableListOf()
) : Tagged, Wrapper {

    companion object {

        /**
         * Both marker annotations have SOURCE retention and empty bodies, so nothing checks or
         * keeps them at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class WarningType {

        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceType {

        }
    }


    // Marks actionType, but with SOURCE retention it does not limit which Int values may be
    // stored.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ActionType



    // Copies only part of the state: the throwable, call stack, log type, warnings, extras other
    // than controlExtra, CRP and permission-result data, the custom anchor and the engine log
    // trace all fall back to defaults. Both upload flags are forced to false. Only
    // startedExtraInfo becomes a new map. controlExtra, dataTypes and matrixFactors are shared by
    // reference, so changes made through the copy also show in the original.
    fun duplicate() = PrivacyEvent(
        eventSource = eventSource,
        resourceId = resourceId,
        eventId = eventId,
        eventName = eventName,
        eventSubType = eventSubType,
        eventPageStackStr = eventPageStackStr,
        isBackStarted = isBackStarted,
        eventTriggerScene = eventTriggerScene,
        eventCurrentPage = eventCurrentPage,
        eventProcessId = eventProcessId,
        startedTime = startedTime,
        startedExtraInfo = HashMap(startedExtraInfo),
        eventType = eventType,
        targetObjectHashcode = targetObjectHashcode,
        isReflection = isReflection,
        eventThreadName = eventThreadName,
        actionType = actionType,
        userRegion = userRegion,
        bizUserRegion = bizUserRegion,
        needUploadALog = false,
        filterEventExtraInfo = false,
        controlExtra = controlExtra,
        permissionType = permissionType,
        dataTypes = dataTypes,
        className = className,
        memberName = memberName,
        matrixFactors = matrixFactors,
        bpeaInfo = bpeaInfo
    )

    // A null throwable is ignored and keeps the previous stack and throwable.
    fun setEventCallThrowableAndStack(throwable: Throwable?) {
        if (throwable != null) {
            eventCallStackStr = StackTraceHelper.stackTraceToString(throwable)
            eventCallThrowable = throwable
        }
    }

    // Every event returns the same constant tag.
    override fun getTag(): String = "PrivacyEvent"

    // Replaces the generated data-class string with six fields; startedTime is printed under the
    // label startTime.
    override fun toString(): String {
        return "PrivacyEvent(eventSource=$eventSource, eventId=$eventId, resourceId=$resourceId, eventName=$eventName, eventSubType=$eventSubType, startTime=$startedTime)"
    }

}
