/*
 * Sends timing metrics for one pipeline run as the "timon_pipeline_apm" event. preInvoke and
 * postInvoke read the same ApmParams object from the registry under its read lock and add fields
 * to it, so postInvoke's report also carries what preInvoke wrote. preInvoke reports at once.
 * postInvoke hands the object to a task on the monitor thread, which adds the privacy-rule hit and
 * scene flags before reporting again.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import kotlin.concurrent.read

@ComponentDeps(required = [ApmParams::class])
class ApmReportSystem : PipelineFilter {
    override fun name(): String {
        return "ApmReportSystem"
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val params =
            entity.lock.read {
                // The annotation lists ApmParams as required, and the non-null cast throws if that
                // component is missing.
                entity.components[ApmParams::class] as ApmParams
            }
        val start = params.optLong("pipeline_pre_start_time")
        if (start > 0) {
            // The nanosecond difference becomes microseconds: a start of 1_000_000 with now at
            // 3_500_000 gives 2500. A non-positive start means no start time was stored, so no
            // cost is written.
            params.put("pre_invoke_cost", (System.nanoTime() - start) / 1000)
        }
        params.put("method_name", "preInvoke")
        Pigeon.reportEvent("timon_pipeline_apm", params, false)
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val params =
            entity.lock.read {
                entity.components[ApmParams::class] as ApmParams
            }
        params.put("method_name", "postInvoke")
        val postStart = params.optLong("pipeline_post_start_time")
        if (postStart > 0) {
            params.put("post_invoke_cost", (System.nanoTime() - postStart) / 1000)
        }
        val preStart = params.optLong("pipeline_pre_start_time")
        if (preStart > 0) {
            params.put("total_cost", (System.nanoTime() - preStart) / 1000)
        }
        // The task runs after postInvoke returns and mutates the same params instance, so the
        // costs computed above are part of its report.
        MonitorThread.getHandler().post(PrivacyReportTask(entity, params))
        return true
    }

    private class PrivacyReportTask(
        private val entity: ComponentRegistry,
        private val params: ApmParams
    ) : Runnable {
        override fun run() {
            val hitRules =
                entity.lock.read {
                    entity.components[PrivacyEvent::class] as? PrivacyEvent
                }?.OooOO0()?.ruleModels?.isNotEmpty()
            params.put("hit_report", if (hitRules == true) 1 else 0)
            // Scene flags are collected only on a hit, but the event below is reported either way.
            if (hitRules == true) {
                params.put(
                    "is_agreed_privacy",
                    if (ScenesDetector.isPrivacyAgreed()) 1 else 0
                )
                params.put(
                    "is_background",
                    if (ScenesDetector.isAppBackground()) 1 else 0
                )
                params.put(
                    "is_basic_mode",
                    if (ScenesDetector.isBasicMode()) 1 else 0
                )
                params.put(
                    "is_teen_mode",
                    if (ScenesDetector.isTeenMode()) 1 else 0
                )
            }
            Pigeon.reportEvent("timon_pipeline_apm", params, false)
        }

    }

    companion object
}
