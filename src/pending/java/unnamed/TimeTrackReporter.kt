/*
 * Measures elapsed time per named scene. startScene seeds a list with a start record, each
 * addSectionTime reports the gap since the previous record and appends a new one, and
 * reportOverallTime removes the scene and reports the sum of gaps as "总和". The records sit in one
 * map held by a lazily created shared instance. SubSection drives a fixed checkout sequence, with
 * a per-constant flag so each step reports at most once and the total waits for all six steps;
 * releaseSubSection resets the flags and drops the scene. startScene and removeScene do nothing
 * unless the settings service reports event upload as enabled.
 */
package unnamed

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPaySettingService

class TimeTrackReporter private constructor() {
    //阶段
    private val sectionTimers = HashMap<String?, ArrayList<SectionRecord>?>()

    companion object {
        val sharedInstance: TimeTrackReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TimeTrackReporter()
        }

        @JvmStatic
        fun getInstance(): TimeTrackReporter {
            return sharedInstance
        }

    }

    /**
     * isReported is mutable state on enum constants, so it is shared by every caller in the
     * process until releaseSubSection clears it.
     */
    enum class SubSection(
        @JvmField
        val desc: String,
        @JvmField
        var isReported: Boolean = false
    ) {

        SubmitOrder(desc = "提交订单"),
        OrderDataAnalysis(desc = "解析提交订单接口数据"),
        TTPayTrigger(desc = "ttpay 调用耗时"),
        TradeConfirmPre(desc = "发起确认支付前耗时"),
        TradeQueryPre(desc = "确认支付耗时"),
        ArrivalResult(desc = "财经查询结果耗时"),

        Overall(desc = "总和");

        companion object {
            @JvmStatic
            fun doSubSectionTrackReport(section: SubSection, checkType: String?, curTime: Long) {
                // If only five steps are flagged, the total is skipped and Overall stays
                // unflagged, so a later call after the sixth step can still report it.
                if (section == Overall &&
                    (!SubmitOrder.isReported ||
                            !OrderDataAnalysis.isReported ||
                            !TTPayTrigger.isReported ||
                            !TradeConfirmPre.isReported ||
                            !TradeQueryPre.isReported ||
                            !ArrivalResult.isReported)
                ) {
                    return
                }

                // A repeated call for the same step is ignored until releaseSubSection resets the
                // flags.
                if (section.isReported) {
                    return
                }
                section.isReported = true

                val map = LinkedHashMap<String, String>()
                map["check_type"] = checkType.orEmpty()

                // Overall goes through reportOverallTime, which removes the FRONT_COUNTER scene;
                // the other steps pass curTime, where zero or less means now.
                if (section == Overall) {
                    getInstance().reportOverallTime(
                        CounterStage.FRONT_COUNTER.value,
                        "", map
                    )
                } else {
                    getInstance().addSectionTime(
                        CounterStage.FRONT_COUNTER.value,
                        section.desc,
                        "",
                        map,
                        curTime
                    )
                }
            }

            @JvmStatic
            fun releaseSubSection() {
                SubmitOrder.isReported = false
                OrderDataAnalysis.isReported = false
                TTPayTrigger.isReported = false
                TradeConfirmPre.isReported = false
                TradeQueryPre.isReported = false
                ArrivalResult.isReported = false

                // Flags are reset even when removeScene returns early because uploads are
                // disabled.
                Overall.isReported = false

                getInstance()
                    .removeScene(CounterStage.FRONT_COUNTER.value)
            }

        }

    }


    enum class CounterStage(var value: String) {
        START_INTEGRATED_COUNTER("聚合支付收银台启动耗时"),
        START_FRONT_COUNTER("前置收银台启动耗时"),
        START_RECHARGE_COUNTER("充值收银启动耗时"),
        START_WITHDRAW_COUNTER("提现收银启动耗时"),
        START_MY_CARD("我的银行卡启动耗时"),
        START_CARD_BIN("绑卡首页启动耗时"),
        START_PAY_PROCESS("支付流程"),
        FRONT_COUNTER("电商"),
        INTEGRATED_COUNTER_NO_PWD_MERGE_API("聚合支付收银台免密接口合并")
    }

    /**
     * scenes 场景名称
     * section 段落名称
     * type 状态
     * time 耗时
     * p 额外参数
     */
    fun reportSectionTime(
        scenes: String?,
        section: String?,
        type: String?,
        time: Long,
        p: HashMap<String, String>?,
    ) {
        try {
            // Any exception while building or sending the event is swallowed, so a failed report
            // never reaches the caller.
            val param = JsonBuilder.create("", "")

            param.put("scenes_name", scenes)
            param.put("sub_section", section)
            param.put("type", type)
            param.put("time", time)

            // Extra parameters are put after the fixed fields.
            if (p != null) {
                for ((key, value) in p) {
                    param.put(key, value)
                }
            }

            CashierManager.getInstance().trackEvent("wallet_rd_custom_scenes_time", param)
        } catch (e: Exception) {
        }
    }

    // 汇报小段的耗时
    fun reportSection(scenes: String?, section: String?, type: String? = "") {
        addSectionTime(scenes, section, type, null)
    }

    // 汇报大段总的耗时
    @Synchronized
    fun reportOverall(scenes: String?, type: String? = "") {
        reportOverallTime(scenes, type, null)
    }

    @Synchronized
    fun reportOverallTime(
        scenes: String?,
        type: String?,
        params: HashMap<String, String>?,
    ) {
        try {
            // Example: start at 1000 and sections at 1300 and 1800 give gaps 300 and 500, so 800
            // is reported; the start record's gap of 0 is excluded.
            if (sectionTimers.containsKey(scenes)) {
                val scene = sectionTimers.remove(scenes)
                var overallTime = 0L
                if (scene != null) {
                    for (section in scene) {
                        if (section.name != "TIME_TRACK_START_SECTION") {
                            overallTime += section.deltaTime
                        }
                    }
                }
                // A scene with no sections sums to 0 and reports nothing, but it has still been
                // removed.
                if (overallTime > 0) {
                    reportSectionTime(scenes, "总和", type, overallTime, params)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun removeScene(scenes: String?) {
        val enable = (CJPayServiceManager.getInstance()
            .getIService(ICJPaySettingService::class.java) as ICJPaySettingService?)?.isEventUpload

        // A missing settings service or a false flag both count as disabled.
        if (!(enable != null && enable)) {
            return
        }

        sectionTimers.remove(scenes)
    }

    // 开始某个场景的耗时统计
    @Synchronized
    fun startScene(scenes: String?, startTime: Long = 0) {
        val enable = (CJPayServiceManager.getInstance()
            .getIService(ICJPaySettingService::class.java) as ICJPaySettingService?)?.isEventUpload

        if (!(enable != null && enable)) {
            return
        }

        try {
            // 移除之前的场景信息，重新开始
            sectionTimers.remove(scenes)

            val list = ArrayList<SectionRecord>()
            list.add(
                SectionRecord(
                    "TIME_TRACK_START_SECTION",
                    if (startTime > 0) startTime else System.currentTimeMillis(),
                    0
                )
            )

            sectionTimers[scenes] = list
        } catch (e: Exception) {
        }
    }

    // 添加某个场景的小段
    @Synchronized
    private fun addSectionTime(
        scenes: String?,
        section: String?,
        type: String? = "",
        params: HashMap<String, String>? = null,
        curTime: Long = 0,
    ) {
        try {
            // Sections for a scene that was never started, or was already totalled, are dropped
            // silently.
            if (sectionTimers.containsKey(scenes)) {
                val list = sectionTimers[scenes]
                if (list != null) {
                    val time = if (curTime <= 0) System.currentTimeMillis() else curTime
                    // The gap is measured from the latest record, so each section covers only the
                    // time since the previous call.
                    val delta = time - list.last().currentTime
                    reportSectionTime(scenes, section, type, delta, params)
                    // Appended records carry the scene name, so only the start record matches the
                    // name excluded when totalling.
                    list.add(SectionRecord(scenes, time, delta))
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Holds an absolute timestamp and the gap to the record before it.
     */
    class SectionRecord(val name: String?, val currentTime: Long, val deltaTime: Long)
}
