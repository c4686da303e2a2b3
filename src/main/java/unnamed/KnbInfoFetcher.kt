/*
 * Declares a source that fetches knowledge-base info by id as a flow of nullable results.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

import com.bd.librag.KnbInfo

interface KnbInfoFetcher {
  fun fetchKnbInfo(knbId: String): Flow<Result<KnbInfo>?>
}
