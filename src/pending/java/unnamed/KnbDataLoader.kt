package unnamed

interface KnbDataLoader {

    /**
     * Each emission wraps its list in Result, so failures can arrive as emitted values.
     */
    suspend fun loadKnbData(knbId: String): Flow<Result<List<ErrorInfo>>>
}
