/*
 * Suspending lookup of a KnbInfo by name; the Result may hold null or a failure.
 */
package unnamed

import com.bd.librag.KnbInfo

interface KnbInfoSource {
    suspend fun fetchKnbInfo(name: String): Result<KnbInfo?>
}
