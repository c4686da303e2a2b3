/*
 * Queues pipeline-setup blocks from any thread and applies them on execute. Plain blocks run with
 * MainPipeline.instance as their receiver, and report blocks run with
 * AsyncReportPipeline.instance. Each list is guarded by its own lock, so work on one list can
 * interleave with work on the other.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.timon_monitor_api.IMonitorBusinessService
import com.bytedance.timonbase.ITMBusinessService
import com.bytedance.timonbase.pipeline.TimonPipeline
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.AsyncReportPipeline
import unnamed.MainPipeline

@ServiceImpl(service = [IMonitorBusinessService::class, ITMBusinessService::class], singleton = true)
class MonitorBusinessServiceImpl : IMonitorBusinessService {
    override fun businessName() = "monitor"

    private val pipelineSystems = ArrayList<TimonPipeline.() -> Unit>()
    private val reportPipelineSystems = ArrayList<TimonPipeline.() -> Unit>()
    override fun addReportPipelineSystem(block: TimonPipeline.() -> Unit) {
        synchronized(reportPipelineSystems) {
            reportPipelineSystems.add(block)
        }
    }

    override fun addPipelineSystem(block: TimonPipeline.() -> Unit) {
        synchronized(pipelineSystems) {
            pipelineSystems.add(block)
        }
    }

    /**
     * All main blocks run before any report block. Each list is cleared after its pass, so a block
     * runs once per registration, and blocks added later wait for the next execute.
     */
    override fun execute() {
        synchronized(pipelineSystems) {
            pipelineSystems.forEach { block ->
                MainPipeline.instance.block()
            }
            pipelineSystems.clear()
        }

        synchronized(reportPipelineSystems) {
            reportPipelineSystems.forEach { block ->
                AsyncReportPipeline.instance.block()
            }
            reportPipelineSystems.clear()
        }
    }
}
