/*
 * Builds a fixed tree of privacy-monitoring systems once, in the object's initializer, then walks
 * that tree from "pipeline_root" for each PrivacyEntity before and after an API call. Systems are
 * attached under the names of systems added earlier. Two branches carry opposite conditions on
 * AppConfig.isTrackingLaunch: one holds the ahead cache plugin, the other the hard-code rule
 * filter plus asynchronous post-invoke reports. Both invoke methods skip the walk until setup ends
 * with markInitialed.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.timonbase.pipeline.TimonPipeline

import unnamed.AheadCachePlugin
import unnamed.ApiSkipFilterSystem
import unnamed.AppConfig
import unnamed.AppExecutors
import unnamed.CacheReportSystem
import unnamed.HardCodeRuleSystem
import unnamed.PipelineFilter
import unnamed.PipelineFilters
import unnamed.PrivacyEntity
import unnamed.ReportSystem
import unnamed.RootSystem
import unnamed.SkipFilterSystem

object ApiBasicModePipeline : TimonPipeline("ApiBasicModePipeline") {
    init {
        addSystem(RootSystem())
        addSystem(SkipFilterSystem(), "BasicFastPass")
        addSystem(ApiSkipFilterSystem(), "BasicSkipFilterSystem")
        addSystem(
            AheadCachePlugin(),
            "BasicSkipFilterSystem"
        ) { !AppConfig.isTrackingLaunch }

        // HardCodeRuleSystem is one shared object, wrapped once for each invoke stage.
        val hardCodeRuleFilter = PipelineFilters.create(
            HardCodeRuleSystem,
            PipelineFilter.InvokeStage.PRE_INVOKE
        )
        val hardCodeRulePostFilter = PipelineFilters.create(
            HardCodeRuleSystem,
            PipelineFilter.InvokeStage.POST_INVOKE
        )
        // Inside this pipeline, ReportSystem and CacheReportSystem hang under the post-stage rule
        // filter's name.
        val asyncAfterInvoke = PipelineFilters.create(
            AsyncReportPipeline().apply {
                addSystem(hardCodeRulePostFilter)
                addSystem(ReportSystem, hardCodeRulePostFilter.name())
                addSystem(CacheReportSystem(), hardCodeRulePostFilter.name())
            },
            PipelineFilter.InvokeStage.POST_INVOKE
        )
        // ReportSystem is the same object used above, while each async pipeline gets its own
        // CacheReportSystem.
        val asyncBeforeInvoke = PipelineFilters.create(
            AsyncReportPipeline().apply {
                addSystem(ReportSystem)
                addSystem(CacheReportSystem())
            },
            PipelineFilter.InvokeStage.PRE_INVOKE
        )

        addSystem(
            listOf(hardCodeRuleFilter, asyncAfterInvoke),
            "BasicSkipFilterSystem"
        ) {
            AppConfig.isTrackingLaunch
        }

        // Refers by name to the pre-stage rule filter that the conditional block just above
        // registers.
        addSystem(asyncBeforeInvoke, hardCodeRuleFilter.name())
        markInitialed()
    }

    /**
     * Returns false in every case, whatever the systems did.
     */
    override fun preInvoke(entity: PrivacyEntity): Boolean {
        if (!initialed.get()) {
            return false
        }
        traverseSystem("pipeline_root") {
            it.preInvoke(entity)
        }
        return false
    }

    override fun postInvoke(entity: PrivacyEntity): Boolean {
        if (!initialed.get()) {
            return false
        }
        traverseSystem("pipeline_root") {
            it.postInvoke(entity)
        }
        return false
    }

    // Traverses its systems on the background executor instead of the calling thread
    class AsyncReportPipeline: TimonPipeline("AsyncReportPipeline") {

        override fun preInvoke(entity: PrivacyEntity): Boolean {
            // Returns true at once, and the systems run later on the IO executor with the captured
            // entity, so the result never reflects their outcome.
            AppExecutors.executeIo {
                traverseSystem("pipeline_root") { it.preInvoke(entity) }
            }
            return true
        }

        override fun postInvoke(entity: PrivacyEntity): Boolean {
            AppExecutors.executeIo {
                traverseSystem("pipeline_root") { it.postInvoke(entity) }
            }
            return true
        }
    }
}
