package unnamed

import android.content.Context
import com.bd.librag.KnbInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Creates a knowledge base under the given name. Bound as [KnbInfoSource] by UseCaseModule.
 */
class KnbInfoSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val knbRepository: RagKnbRepository,
) : KnbInfoSource {

    override suspend fun fetchKnbInfo(name: String): Result<KnbInfo?> =
        knbRepository.createKnb(CreateKnbRequest(name))
}
