package unnamed

import kotlinx.coroutines.flow.Flow

interface AIQuizGenerator {
    /**
     * Failures can be emitted as Result values inside the flow.
     */
    fun generate(param: ChatParam): Flow<Result<AIQuizResponse>>
}
