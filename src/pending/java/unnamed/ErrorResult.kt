package unnamed

/**
 * 表示在执行 [ImageRequest2] 时发生错误。
 */
data class ErrorResult(

    override val image: Painter?,

    /**
     * 导致此错误的请求。
     */
    override val request: ImageRequest2,

    /**
     * 导致请求失败的错误。
     */
    val throwable: Throwable,
) : ImageResult
