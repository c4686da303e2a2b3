package unnamed

/**
 * 默认采样率信息
 */
data class DefaultSampleRateModel(
    val monitorNormal: Boolean,
    val monitorError: Boolean,
    val interceptError: Boolean,
    val normalEnable: Boolean,
    val localSampleRate: Double
)
