/*
 * Declares a suspending count lookup by knbId whose Result may be null.
 */
package unnamed

interface KnbIdFetcher {
    suspend fun fetchCount(knbId: String): Result<Int>?
}
