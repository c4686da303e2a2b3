/*
 * Serializes an AIRAGParam into a UTF-8 JSON request body. It turns the user's stored
 * knowledge-base history into user and assistant messages, appends the new query, and writes the
 * result with the Gson adapter.
 */
package unnamed

import com.bytedance.retrofit2.Converter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class RagRequestConverter(
    private val gson: Gson,
    private val adapter: TypeAdapter<RagParamRequest>,
    private val repository: RagKnbRepository
) : Converter<AIRAGParam, Body2> {
    companion object {
        private val CHARSET: Charset = Charset.forName("UTF-8")
    }

    private fun buildRequest(param: AIRAGParam) : RagParamRequest {
        val history = repository.findKnowledgeOfUser(param.userId, param.knbId)

        val historyDto = mutableListOf<RagParamDto>()
        // The history list is reversed before use, and a null history adds nothing. For example,
        // records [B, A] give user A, assistant A, user B, assistant B, then the query.
        history?.reversed()?.forEach {
            historyDto.add(RagParamDto("user", it.questionText))
            historyDto.add(RagParamDto("assistant", it.answerText))
        }
        historyDto.add(RagParamDto("user", param.userQuery))
        return RagParamRequest(historyDto, param.knbId, param.retry)
    }

    @Throws(IOException::class)
    override fun convert(param: AIRAGParam): Body2 {
        val baos = ByteArrayOutputStream(1024)
        val writer = OutputStreamWriter(baos, CHARSET)
        val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, buildRequest(param))
        // Closing flushes the buffered writer into the byte stream, so the bytes are read only
        // afterwards.
        jsonWriter.close()
        val bytes = baos.toByteArray()
        return TypedByteArray("application/json; charset=" + CHARSET.name(), bytes)
    }
}
