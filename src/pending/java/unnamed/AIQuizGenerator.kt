/*
 * Contract turning one RAG parameter into a flow of answer results.
 */
package unnamed

import com.mitara.aiwriter.service.AIComposeService.RAGAnswer
import kotlinx.coroutines.flow.Flow

interface AIQuizGenerator {
    fun generate(param: AIRAGParam): Flow<Result<RAGAnswer>>
}
