/*
 * ContentRepository that passes the id straight to observeKnbInfoExt and returns its result
 * unchanged.
 */
package unnamed

class SurveyRepositoryImpl constructor(private val repository: QuizRepository) :
    ContentRepository {
    override suspend fun fetchSurvey(knbId: String): FetchResult<KnbInfoExt> {
        return repository.observeKnbInfoExt(knbId)
    }

}
