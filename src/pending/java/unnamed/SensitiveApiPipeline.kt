/*
 * Single named TimonPipeline instance, shared process-wide as a Kotlin object.
 */
package unnamed

import com.bytedance.timonbase.pipeline.TimonPipeline

object SensitiveApiPipeline: TimonPipeline("SensitiveApiPipeline")
