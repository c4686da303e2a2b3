/*
 * Turns one recorded call of a monitored API into a PrivacyEvent for the detectors to consume.
 * makePrivacyEvent first fills the event from the content authority, the registries keyed by the
 * event id and the captured call. It then builds a name from className and memberName. If the
 * Helios config is enabled, the event goes to the first config whose eventIds contain the id. If
 * it is disabled, filterInvoke decides whether to keep it. addPermissionTags then tags
 * permission-request events with data types, and a null return means no event.
 */
package com.bytedance.helios.sdk.detector

import android.Manifest
import android.net.Uri
import android.provider.Settings
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import java.util.Locale
import unnamed.AppLogger
import unnamed.ConfigRegistry
import unnamed.DetectorRegistry
import unnamed.ExceptionEvent
import unnamed.LifecycleMonitor
import unnamed.PrivacyEventFactory
import unnamed.ResourceRegistry
import unnamed.SensitiveApiRegistry
import unnamed.StatsReporter
import unnamed.TimeTracker
import unnamed.toJson

/**
 * Snapshot of one intercepted call; id selects every id-specific branch below, and calledTime
 * becomes the event's startedTime. The three captured call objects are marked transient on the
 * JVM, so serializers that honor that flag skip them.
 */
data class ActionParam(
        @Transient val result: Any?,
        @Transient val thisOrClass: Any?,
        @Transient val parameters: Array<Any?>?,
        val id: Int,
        val calledTime: Long,
        val isReflection: Boolean,
        val returnType: String?,
        // uuid of invoke action
        val eventUuid: String? = null,

        var className: String = "",
        var memberName: String = ""
) {
    /**
     * Called only on the disabled path; true keeps the event. For 102003 and 102004 the second
     * argument must equal Settings.Secure.ANDROID_ID. For 240004 and 240015 the first argument
     * must be a key of ResourceRegistry.authorityMap. Every unlisted id is kept.
     */
    private fun filterInvoke(id: Int, parameters: Array<Any?>?): Boolean {
        // returns false when the event should be dropped
        when (id) {
            102003, 102004 -> {
                val result = parameters != null && parameters.size >= 2 && parameters[1] == Settings.Secure.ANDROID_ID
                // The logged value is the checked argument when present, otherwise the array size
                // or null.
                AppLogger.logApiCall("Helios-Log-Monitor-Ability-Api-Call", "filterInvoke id=$id result=$result parameters=${if (parameters != null && parameters.size >= 2) parameters[1] else parameters?.size}")
                return result
            }
            240004, 240015 -> {
                val result = if (parameters != null && parameters.size >= 1) {
                    // Unlike makePrivacyEvent, a non-Uri argument is looked up as the object
                    // itself, not by its toString.
                    val key = parameters[0].let { if (it is Uri) it.authority else it }
                    ResourceRegistry.authorityMap.containsKey(key)
                } else {
                    false
                }
                AppLogger.logApiCall("Helios-Log-Monitor-Ability-Api-Call", "filterInvoke id=$id result=$result parameters=${if (parameters != null && parameters.size >= 1) parameters[0] else parameters?.size}")
                return result
            }
            // 10301 is kept when the argument array is null or empty and dropped as soon as any
            // argument is passed.
            10301 -> return parameters.isNullOrEmpty()
            else -> return true
        }
    }

    /**
     * Acts only for ids 102601 and 102600, reading the first argument as the requested permission
     * array; a null or empty argument array leaves the event untouched. The whole array is stored
     * as JSON under startedExtraInfo["permissions"]. Each recognised permission adds its tag, for
     * example ACCESS_FINE_LOCATION adds "location", and unrecognised ones add nothing.
     */
    private fun addPermissionTags(privacyEvent: PrivacyEvent) {
        when (id) {
            102601, 102600 -> {
                parameters?.let {
                    if (it.isEmpty()) {
                        return
                    }
                    privacyEvent.controlExtra.thisOrClass = thisOrClass
                    val permissions: Array<String> = it.get(0) as Array<String>
                    privacyEvent.startedExtraInfo["permissions"] = permissions.toJson()
                    permissions.forEach { permission ->
                        when (permission) {
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> privacyEvent.dataTypes.add("location")
                            Manifest.permission.ACCESS_COARSE_LOCATION -> privacyEvent.dataTypes.add("location")
                            Manifest.permission.ACCESS_FINE_LOCATION -> privacyEvent.dataTypes.add("location")
                            Manifest.permission.READ_CONTACTS -> privacyEvent.dataTypes.add("contact")
                            Manifest.permission.WRITE_CONTACTS -> privacyEvent.dataTypes.add("contact")
                            Manifest.permission.RECORD_AUDIO -> privacyEvent.dataTypes.add("audio")
                            "android.permission.READ_PHONE_NUMBERS" -> {
                                privacyEvent.dataTypes.add("network")
                                privacyEvent.dataTypes.add("device")
                            }
                            Manifest.permission.BLUETOOTH_ADMIN -> privacyEvent.dataTypes.add("bluetooth")
                            Manifest.permission.BLUETOOTH -> privacyEvent.dataTypes.add("bluetooth")
                            Manifest.permission.BODY_SENSORS -> privacyEvent.dataTypes.add("motion")
                            Manifest.permission.READ_PHONE_STATE -> privacyEvent.dataTypes.add("network")
                            Manifest.permission.CAMERA -> privacyEvent.dataTypes.add("video")
                            Manifest.permission.BLUETOOTH_ADVERTISE -> privacyEvent.dataTypes.add("bluetooth")
                            Manifest.permission.BLUETOOTH_CONNECT -> privacyEvent.dataTypes.add("bluetooth")
                            Manifest.permission.BLUETOOTH_SCAN -> privacyEvent.dataTypes.add("bluetooth")
                            Manifest.permission.BODY_SENSORS_BACKGROUND -> privacyEvent.dataTypes.add("motion")
                            Manifest.permission.WRITE_CALENDAR -> privacyEvent.dataTypes.add("calendar")
                            Manifest.permission.READ_CALENDAR -> privacyEvent.dataTypes.add("calendar")
                            Manifest.permission.READ_CALL_LOG -> privacyEvent.dataTypes.add("call_log")
                            Manifest.permission.WRITE_CALL_LOG -> privacyEvent.dataTypes.add("call_log")
                            Manifest.permission.ACCESS_MEDIA_LOCATION -> privacyEvent.dataTypes.add("location")
                            Manifest.permission.WRITE_EXTERNAL_STORAGE -> privacyEvent.dataTypes.add("storage")
                            Manifest.permission.READ_EXTERNAL_STORAGE -> privacyEvent.dataTypes.add("storage")
                            Manifest.permission.BROADCAST_SMS -> privacyEvent.dataTypes.add("sms")
                            Manifest.permission.RECEIVE_MMS -> privacyEvent.dataTypes.add("sms")
                            Manifest.permission.RECEIVE_SMS -> privacyEvent.dataTypes.add("sms")
                            Manifest.permission.SEND_SMS -> privacyEvent.dataTypes.add("sms")
                            Manifest.permission.READ_SMS -> privacyEvent.dataTypes.add("sms")
                            Manifest.permission.GET_ACCOUNTS -> privacyEvent.dataTypes.add("account")
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the event in a fixed order: authority data, then registry configs, then the captured
     * call, then the name. The config or filter runs only after that, so it sees the full event.
     * Returns null when a 240004 or 240015 call has no arguments, or when the disabled path
     * filters the event out.
     */
    fun makePrivacyEvent(): PrivacyEvent? {
        val startTime = System.currentTimeMillis()
        val privacyEvent = PrivacyEventFactory.create("bytex")
        privacyEvent.eventId = id
        when (id) {
            240004, 240015 -> {
                // Without a first argument there is no authority to resolve, so this call yields
                // no event whatever the config state.
                if (parameters == null || parameters.size < 1) {
                    return null
                }
                // A Uri gives its authority and any other value its toString. A null argument or a
                // Uri without authority falls back to "UnknownAuthority", which is then looked up
                // like any other key.
                val authority = parameters.getOrNull(0).let { if (it is Uri) it.authority else it?.toString() }
                        ?: "UnknownAuthority"
                // An empty permissionType is ignored, so these fields keep their defaults.
                ResourceRegistry.authorityMap[authority]?.permissionType?.let { permissionType ->
                    if (permissionType.isNotEmpty()) {
                        privacyEvent.permissionType = permissionType
                        privacyEvent.controlExtra.extra["permissionType"] = permissionType
                        privacyEvent.eventSubType = permissionType
                        privacyEvent.resourceId = permissionType.lowercase(Locale.getDefault())
                    }
                }
            }
            else -> {
            }
        }
        privacyEvent.eventTriggerScene = if (LifecycleMonitor.get().isBackgroundInvoke) "BACK_SENSITIVE_CALL" else "FORE_SENSITIVE_CALL"
        privacyEvent.startedTime = calledTime
        privacyEvent.isReflection = isReflection
        privacyEvent.actionType = 2
        // Runs after the authority block, so a known resourceName overwrites eventSubType,
        // permissionType and resourceId set from the authority, while controlExtra.extra keeps the
        // earlier value. permissionType is copied from eventSubType and so ends up equal to
        // resourceName.
        DetectorRegistry.getApiConfig(privacyEvent.eventId)?.let {
            privacyEvent.eventType = it.sensitiveType
            if (it.resourceName != ResourceRegistry.unknownResourceName) {
                privacyEvent.eventSubType = it.resourceName
                privacyEvent.permissionType = privacyEvent.eventSubType
                privacyEvent.resourceId = it.resourceId
            }
        }
        SensitiveApiRegistry.getConfig(privacyEvent.eventId)?.let { config ->
            privacyEvent.dataTypes.addAll(config.dataTypes)
        }
        privacyEvent.controlExtra.result = result
        privacyEvent.controlExtra.thisOrClass = thisOrClass
        privacyEvent.controlExtra.parameters = parameters
        privacyEvent.controlExtra.returnType = returnType

        privacyEvent.setClassName(className)
        privacyEvent.setMemberName(memberName)
        // Keeps only the part after the last '/'. For example, className
        // "android/provider/Settings" with memberName "getString" gives
        // "Settings_getString_Detected". With no '/', lastIndexOf returns -1, so the whole
        // className is used.
        privacyEvent.eventName = "${className.substring(className.lastIndexOf('/') + 1, className.length)}_$memberName" + "_Detected"

        val heliosEnv = HeliosEnvImpl.get()
        // When enabled, the matching config handles the event, filterInvoke is skipped and the
        // event is returned. When disabled, no config runs and filterInvoke alone decides.
        if (heliosEnv.config.isEnabled) {
            try {
                // Only the first config listing this id runs, so config order decides when two
                // configs list the same id.
                val detector = ConfigRegistry.configs.firstOrNull { it.eventIds.contains(privacyEvent.eventId) }
                detector?.apply {
                    // Shadows the outer startTime, so extraParameter measures only handle, while
                    // makePrivacyEvent measures the whole build.
                    val startTime = System.currentTimeMillis()
                    handle(privacyEvent)
                    TimeTracker.track("extraParameter", startTime, true)
                }
            } catch (t: Throwable) {
                // A throwing config is reported and swallowed; the event still gets permission
                // tags and is returned.
                StatsReporter.report(
                        ExceptionEvent(e = t, label = "label_action_make_privacy_event",
                                extInfo = mapOf(Pair("id", id.toString()))))
            }
        } else {
            if (!filterInvoke(privacyEvent.eventId, privacyEvent.controlExtra.parameters)) {
                return null
            }
        }
        // Runs on both paths and after handle, so its tags are added to whatever the config left
        // in dataTypes.
        addPermissionTags(privacyEvent)
        TimeTracker.track("makePrivacyEvent", startTime, true)
        return privacyEvent
    }

    /**
     * Leaves out result, thisOrClass and parameters, so logging an instance does not render the
     * captured call objects.
     */
    override fun toString(): String {
        return "ActionParam{, id=$id, calledTime=$calledTime, reflection=$isReflection, returnType=${returnType ?: ""}, eventUuid=$eventUuid, className=$className, memberName=$memberName}"
    }

    companion object {
        private val reflectionRegex: Regex by lazy { Regex(".+(?=_java_lang_reflect_Method_invoke)") }
    }
}
