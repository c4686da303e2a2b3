/*
 * Holds six boolean config flags together with a DefaultSampleRateModel kept as
 * defaultLowPriorityConfig.
 */
package unnamed

data class SampleRateModel(
    val appOpsConfig: Boolean,
    val autoStartConfig: Boolean,
    val exceptionConfig: Boolean,
    val exceptionAlogConfig: Boolean,
    val appExitConfig: Boolean,
    val strictModeConfig: Boolean,
    val defaultLowPriorityConfig: DefaultSampleRateModel
)
