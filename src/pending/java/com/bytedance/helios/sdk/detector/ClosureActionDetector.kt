/*
 * Tracks open and close pairs of sensitive API calls, keyed by the hash of the object each call
 * acts on. onSensitiveApiCalled sends each call by its config type: opening calls go to addEvent,
 * closing calls go to removeEvent, and a third type is reported straight away. Open events are
 * enriched and kept in a copy-on-write list. A close finds the open events for the same object
 * whose eventId is among the ids the subclass maps from the closing action, stamps them with close
 * time, stack and foreground/background state, and removes them. The optional listener hears of
 * each start, end and clear.
 */
package com.bytedance.helios.sdk.detector

import android.media.AudioRecord
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.bytedance.helios.api.consumer.AnchorExtra
import com.bytedance.helios.api.consumer.ClosureExtra
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ActionDef
import unnamed.AnchorChecker
import unnamed.AnchorCheckerRegistry
import unnamed.AppLogger4
import unnamed.FloatingViewEventManager
import unnamed.LifecycleMonitor
import unnamed.MonitorThread
import unnamed.StatsReporter

abstract class ClosureActionDetector : BaseDetector(), AnchorChecker {
    /**
     * Helpers for the four state names: an index packs the start state in bit 1 and the end state
     * in bit 0, where a set bit means background.
     */
    companion object StateUtils {
        // 状态机字符串定义
        private val stateNames = arrayOf(
            "FORE_START_FORE_END",
            "FORE_START_BACK_END",
            "BACK_START_FORE_END",
            "BACK_START_BACK_END",
        )

        fun getStateNames(): Array<String> {
            return stateNames
        }

        /**
         * 转成唯一标识的 状态值，即 stateNames 的下标
         * 起始前台0，起始后台1，结束前台0，结束后台1
         * 1结束/0起始 转成 1；1结束/1起始 转成 3；0结束/0起始 转成 0；0结束/1起始 转成 2
         * 即为 (!foreStart) << 1 | (!foreEnd)
         * 总计 4 种状态（2 bit）
         */
        @VisibleForTesting
        fun getStateIndex(foreStart: Boolean, foreEnd: Boolean): Int {
            // For example, foreStart=true and foreEnd=false give startP 0 and endP 1, so (0 shl 1)
            // or 1 = 1, which is "FORE_START_BACK_END".
            val startP = if (foreStart) 0 else 1
            val endP = if (foreEnd) 0 else 1
            return startP shl 1 or endP
        }

        /**
         * Yields the first half of a stateNames entry; it is used while an event is still open,
         * before its end state is known.
         */
        fun getStartStateName(foreStart: Boolean): String {
            return if (foreStart) "FORE_START" else "BACK_START"
        }
    }

    // 事件列表
    private val events = CopyOnWriteArrayList<PrivacyEvent>()
    /**
     * Holds at most one listener; setListener replaces it, and passing null stops all callbacks.
     */
    private var listener: EventListener? = null

    interface EventListener {
        fun onEventStart(runtimeObjHashcode: Long, event: PrivacyEvent)
        fun onEventEnd(runtimeObjHashcode: Long, event: PrivacyEvent)
        fun onClear()
    }

    /**
     * Returns the live list itself, not a copy, so callers see later additions and removals.
     */
    override fun getEvents(): List<PrivacyEvent> {
        return events
    }

    /**
     * Drops every open event without reporting it, then tells the listener.
     */
    override fun clearHoldingResources() {
        Log.w("ClosureActionDetector", "clearHoldingResources")
        events.clear()
        listener?.onClear()
    }

    /**
     * Registers this instance under the scene that the subclass's getScene returns while the base
     * class is being constructed.
     */
    init {
        //向 AnchorChecker 注册检查器
        AnchorCheckerRegistry.registerChecker(getScene(), this)
    }

    // 逐个注册事件对对应的 ApiConfig
    private fun registerActions(
        resourceId: String,
        resName: String,
        actionIds: IntArray,
        types: IntArray
    ) {
        // actionIds and types are parallel arrays: types must be at least as long as actionIds, or
        // the indexing throws.
        for (j in actionIds.indices) {
            val apiConfig = ApiConfig(resourceId, resName, actionIds[j], types[j])
            registerConfig(actionIds[j], apiConfig)
        }
    }

    protected fun registerAction(actionDef: ActionDef) {
        registerActions(
            actionDef.resourceId,
            actionDef.resName,
            actionDef.actionIds,
            actionDef.types
        )
    }

    open fun addEvent(config: ApiConfig, event: PrivacyEvent) {
        val runtimeObjHashCode = getRuntimeObjHashCode(event)
        // A zero hash comes from a call with no target object (see getRuntimeObjHashCode), so such
        // calls are never tracked.
        if (runtimeObjHashCode == 0L) {
            return
        }
        // addApi 被调用的时机就是 api 的 invoke，在这里补充上下文信息
        val enrichedEvent = enrichEvent(event)
        // 如果存在 oldEvent 则移除旧的事件
        events.find {
            enrichedEvent.targetObjectHashcode == it.targetObjectHashcode
        }?.let {
            events.remove(it)
        }
        events.add(enrichedEvent)

        Log.d("ClosureActionDetector", "addEvent: $enrichedEvent")

        AppLogger4.i(
            "Helios-Log-Monitor-Ability-Api-Call", "monitorTrigger factors=${enrichedEvent.eventId} calledTime=${enrichedEvent.startedTime} " +
                    "runtimeObjHashcode=${enrichedEvent.targetObjectHashcode} eventCurrentPageHashCode=${enrichedEvent.eventProcessId}" +
                    (if (enrichedEvent.controlExtra.thisOrClass is AudioRecord) {
                        " audioSessionId=${(enrichedEvent.controlExtra.thisOrClass as AudioRecord).audioSessionId}"
                    } else {
                        ""
                    })
        )

        StatsReporter.report(enrichedEvent)
        // The listener gets a copy, while the list keeps the instance that finishMatchingEvents
        // and JsbEventsRunnable later mutate.
        listener?.onEventStart(enrichedEvent.targetObjectHashcode, enrichedEvent.copy())
    }

    /**
     * Mutates the given event in place and returns the same instance; it marks the event as an
     * open call (actionType 0) with a FORE_START or BACK_START trigger scene.
     */
    private fun enrichEvent(event: PrivacyEvent): PrivacyEvent {
        //抓取api调用时候的framingViewEvents状态
        val framingViewEvents = FloatingViewEventManager.getFloatingViewEvents()
        val runtimeObjHashCode = getRuntimeObjHashCode(event)

        event.resourceId = getScene()//逻辑上讲，这里resourceId就是Scene
        event.eventTriggerScene = getStartStateName(!event.isBackStarted)
        event.targetObjectHashcode = runtimeObjHashCode
        event.actionType = 0         //api类型

        //记录最原始的runtimeObjHashCode
        event.startedExtraInfo["runtimeObjHashCode"] = runtimeObjHashCode

        // 初始化 AnchorExtra，承载 floatingView 相关事件
        event.anchorExtra = AnchorExtra()

        // The same snapshot of floating-view events seeds both the current list and the history
        // list.
        event.anchorExtra?.floatingViewEvents?.addAll(framingViewEvents)
        event.anchorExtra?.historyFloatingViewEvents?.addAll(framingViewEvents)
        //audioRecord绑定其内置的sessionId
        val targetObj = event.controlExtra.thisOrClass
        if (targetObj is AudioRecord) {
            event.startedExtraInfo["audioSessionId"] = targetObj.audioSessionId
        }

        // Schedules a check 50 ms later that tags the event if JSB events are held by then.
        postDelayedJsbEvent(event)
        return event
    }

    /**
     * 清理过程 ：
     * 1、根据 oldEventId 找所有能匹配的api然后去匹配 dropApi
     * 2、将关闭的时间点以及关闭过程中的栈扔进去
     */
    private fun finishMatchingEvents(
        runtimeObjHashcode: Long,
        oldEventId: List<Int>,
        newEvent: ApiConfig,
        privacyEvent: PrivacyEvent
    ) {
        Log.w("ClosureActionDetector", "removeEvent: $runtimeObjHashcode/$oldEventId")
        // The closing event is enriched too, which also gives it a delayed JSB check before it is
        // reported below.
        enrichEvent(privacyEvent)
        //倒序遍历
        for (index in events.size - 1 downTo 0) {
            val otherEvent = events[index]
            if (otherEvent.targetObjectHashcode != runtimeObjHashcode
                || !oldEventId.contains(otherEvent.eventId)
            ) {
                continue
            }
            Log.d(
                "ClosureActionDetector",
                "removeEvent: delete eventId = ${otherEvent.eventId} eventHashCode = ${otherEvent.targetObjectHashcode}"
            )

            AppLogger4.i(
                "Helios-Log-Monitor-Ability-Api-Call", "removeEndApiCallTrace eventId=${privacyEvent.eventId}" +
                        " eventName=${otherEvent.eventName}" +
                        " calledTime=${privacyEvent.startedTime}" +
                        " eventStartTime=${otherEvent.startedTime}"
            )

            otherEvent.apply {
                eventTriggerScene =
                    stateNames[getStateIndex(!isBackStarted, !LifecycleMonitor.get().isBackgroundInvoke)]
                // realCloseTime is set only when bindClosureExtra has already attached a
                // ClosureExtra to this event.
                closureExtra?.realCloseTime = privacyEvent.startedTime
                eventCallStackStr += privacyEvent.eventCallStackStr
                reflection = privacyEvent.reflection
                actionType = 1
            }

            // The elvis binds before the comparison, so a missing count counts as 0. A positive
            // count means the anchor check already flagged the event as not closed, so it is
            // reclassified as a delayed close and reported again.
            if (otherEvent.anchorExtra?.anchorCheckCount?.toLong() ?: (0L).toLong() > 0L) {
                otherEvent.warningTypes.add("pair_delay_close")
                otherEvent.warningTypes.remove("pair_not_close")
                StatsReporter.report(otherEvent)
            }

            events.removeAt(index)

        }
        //无论如何都再上报一次removeEvent
        StatsReporter.report(privacyEvent)
    }

    open fun removeEvent(
        config: ApiConfig, privacyEvent: PrivacyEvent
    ) {
        val runtimeObjHashcode = getRuntimeObjHashCode(privacyEvent)
        // The subclass maps the closing action id to the ids of the opening actions it ends.
        val oldEventId: List<Int> = getActionIds(config.actionId)

        AppLogger4.i(
            "Helios-Log-Monitor-Ability-Api-Call", "monitorTrigger factors=${config.actionId} calledTime=${privacyEvent.startedTime} " +
                    "runtimeObjHashcode=${runtimeObjHashcode} eventCurrentPageHashCode=${LifecycleMonitor.get().currentActivityHash}" +
                    (if (privacyEvent.controlExtra.thisOrClass is AudioRecord) {
                        " audioSessionId=${(privacyEvent.controlExtra.thisOrClass as AudioRecord).audioSessionId}"
                    } else {
                        ""
                    })
        )

        finishMatchingEvents(runtimeObjHashcode, oldEventId, config, privacyEvent)
        // Unlike onEventStart, this passes the original event rather than a copy.
        listener?.onEventEnd(runtimeObjHashcode, privacyEvent)
    }

    abstract fun getScene(): String


    fun setListener(listener: EventListener?) {
        this.listener = listener
    }

    protected fun onSensitiveApiCalled(
        apiConfig: ApiConfig,
        privacyEvent: PrivacyEvent
    ) {
        AppLogger4.d(
            "ClosureActionDetector",
            "sensitiveApiCalled: $apiConfig/$privacyEvent"
        )
        // Any type other than 0, 1 or 2 is ignored.
        when (apiConfig.type) {
            0 -> addEvent(apiConfig, privacyEvent)
            1 -> removeEvent(apiConfig, privacyEvent)
            2 -> {
                val cfg = HeliosEnvImpl.get().getSettings().getMonitorConfig()
                StatsReporter.reportWithRules(privacyEvent, cfg.getRules())
            }
        }
    }

    open fun getRuntimeObjHashCode(event: PrivacyEvent): Long {
        val runtimeObjHashCode: Long
        event.controlExtra.let {
            // Int hash codes widen to Long with their sign kept, and a null target gives 0.
            runtimeObjHashCode = it.thisOrClass?.hashCode()?.toLong() ?: 0L
        }
        return runtimeObjHashCode
    }

    /**
     * 子类根据eventId获取dropIds
     */
    abstract fun getActionIds(actionId: Int): List<Int>

    private fun postDelayedJsbEvent(event: PrivacyEvent) {
        StatsReporter.getHandler().postDelayed(JsbEventsRunnable(event), 50L)
    }

    /**
     * Runs the removal on the monitor thread. The stack fields are cleared first, so the closed
     * events gain no extra call-stack text.
     */
    protected fun postRemoveEvents(apiConfig: ApiConfig, privacyEvent: PrivacyEvent, oldIds: List<Int>) {
        MonitorThread.getHandler().post {
            // The body runs once per entry of oldIds, and each pass matches against the whole
            // oldIds list.
            oldIds.forEach { _ ->
                val runtimeObjHashCode = privacyEvent.controlExtra.thisOrClass?.hashCode()?.toLong() ?: 0L
                privacyEvent.eventCallThrowable = null
                privacyEvent.eventCallStackStr = ""

                finishMatchingEvents(runtimeObjHashCode, oldIds, apiConfig, privacyEvent)
            }
        }
    }

    /**
     * Attaches a ClosureExtra, started at this event's time, to each open event on the same target
     * that has none yet; events already bound keep their first one.
     */
    protected fun bindClosureExtra(privacyEvent: PrivacyEvent) {
        for (event in events) {
            if (event.closureExtra == null &&
                event.targetObjectHashcode == getRuntimeObjHashCode(privacyEvent)
            ) {
                event.closureExtra = ClosureExtra(privacyEvent.startedTime)
            }
        }
    }

    /**
     * Marks the event as called through JSB when the holder has events at run time and stores that
     * same list; otherwise it clears the calling type.
     */
    private class JsbEventsRunnable(private val event: PrivacyEvent) : Runnable {
        override fun run() {
            val jsbEvents = StatsReporter.getJsbEventsHolder()?.jsbEvents
            if (jsbEvents != null && jsbEvents.isNotEmpty()) {
                event.crpCallingType = "jsb"
                event.crpCallingEvents = jsbEvents
            } else {
                event.crpCallingType = ""
            }
        }
    }
}
