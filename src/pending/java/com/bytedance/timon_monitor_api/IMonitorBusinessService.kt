/*
 * Declares a business service for registering blocks that configure a TimonPipeline, with a
 * separate list of report blocks, and a method that runs them.
 */
package com.bytedance.timon_monitor_api

import androidx.annotation.Keep
import com.bytedance.timonbase.ITMBusinessService
import com.bytedance.timonbase.pipeline.TimonPipeline
import com.ss.android.ugc.aweme.framework.services.annotation.SPI

@Keep
@SPI
interface IMonitorBusinessService : ITMBusinessService {
    fun addReportPipelineSystem(block: TimonPipeline.() -> Unit)

    fun addPipelineSystem(block: TimonPipeline.() -> Unit)

    fun execute()
}
