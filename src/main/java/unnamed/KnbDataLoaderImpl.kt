package unnamed

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads the documents of a knowledge base from the server into the local store. Bound as
 * [KnbDataLoader] by UseCaseModule.
 */
class KnbDataLoaderImpl @Inject constructor(
    private val docRepository: KnbDocRepository,
) : KnbDataLoader {

    override suspend fun loadKnbData(knbId: String): Flow<Result<List<DocInfo>>> = flow {
        emit(docRepository.syncKnbDocs(knbId))
    }
}
