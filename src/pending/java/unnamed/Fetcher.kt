package unnamed

/**
 * Instances come from Factory, which returns null when it cannot handle the result.
 */
interface Fetcher {

    /**
     * SourceResult를 [DecodeResult]로 변환합니다.
     */
    suspend fun fetch(): DecodeResult

    /**
     * Fetcher 인터페이스를 구현하기 위한 팩토리입니다.
     */
    fun interface Factory {

        /**
         * [Fetcher]를 만들거나 null을 반환합니다.
         */
        fun create(result: SourceResult, options: ConvertOptions, imageLoader: ImageLoader): Fetcher?
    }
}
