/*
 * Declares a service contract whose blocks receive a TimonPipeline as a plain parameter rather
 * than as a receiver. The blocks are grouped into replace and intercept kinds, each with its own
 * report variant, and each kind is run by executeReplace or executeIntercept.
 */
package com.bytedance.timon_monitor_api

import androidx.annotation.Keep
import com.bytedance.timonbase.ITMBusinessService
import com.bytedance.timonbase.pipeline.TimonPipeline
import com.ss.android.ugc.aweme.framework.services.annotation.SPI

/**
 * Business service that collects and runs the intercept and replace pipeline systems.
 */
@Keep
@SPI
interface IMonitorDynamicBusiness : ITMBusinessService {
    fun addReplacePipelineSystem(block: (TimonPipeline) -> Unit)

    fun addInterceptPipelineSystem(block: (TimonPipeline) -> Unit)

    fun addReplaceReportPipelineSystem(block: (TimonPipeline) -> Unit)

    fun addInterceptReportPipelineSystem(block: (TimonPipeline) -> Unit)

    fun executeReplace()

    fun executeIntercept()
}
