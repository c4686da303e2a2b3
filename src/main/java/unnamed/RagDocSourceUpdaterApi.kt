package unnamed

interface RagDocSourceUpdaterApi {
    /**
     * Sends new source ids of knowledge-base documents; the count is how many the server updated.
     */
    suspend fun updateDocSources(updates: List<DocUpdate>): Result<Int>
}
