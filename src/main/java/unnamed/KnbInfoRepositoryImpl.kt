/*
 * Implements KnbInfoFetcher by passing the id straight to the injected repository's observeKnb and
 * returning that Flow unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

import androidx.compose.runtime.internal.StabilityInferred
import com.bd.librag.KnbInfo
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class KnbInfoRepositoryImpl @Inject constructor(
    private val repository: RagKnbRepository,
) : KnbInfoFetcher {

    override fun fetchKnbInfo(knbId: String): Flow<Result<KnbInfo>> {
        return repository.observeKnb(knbId)
    }
}
