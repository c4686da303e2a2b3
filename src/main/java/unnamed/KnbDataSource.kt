/*
 * Contract for a suspending fetch of a payload by id, wrapped in Result.
 */
package unnamed

interface KnbDataSource {
    suspend fun fetchData(knbId: String): Result<KnbPayload>
}
