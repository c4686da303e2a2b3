/*
 * Turns a ChatParam into a JSON request body. It gathers the stored conversation for the user and
 * knbId, adds the new query, and serializes the resulting ChatRequest through the Gson type
 * adapter into UTF-8 bytes. Those bytes are then wrapped with a JSON content type.
 */
package unnamed

import com.bytedance.retrofit2.OooO0o
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class ChatRequestBodyConverter constructor(
    private val gson: Gson,
    private val messageAdapter: TypeAdapter<ChatRequest>,
    private val repository: ChatRepository
) : OooO0o<ChatParam, RequestBodyContent> {

    companion object {
        private val UTF8: Charset = Charset.forName("UTF-8")
    }

    @Throws(IOException::class)
    override fun convert(param: ChatParam): RequestBodyContent {
        val byteArrayOutputStream = ByteArrayOutputStream(1024)
        val outputStreamWriter = OutputStreamWriter(byteArrayOutputStream, UTF8)
        val jsonWriter = gson.newJsonWriter(outputStreamWriter)
        messageAdapter.write(jsonWriter, buildChatRequest(param))
        // Closing flushes the characters buffered in the writers into the byte stream. Reading the
        // bytes before this could return incomplete JSON.
        jsonWriter.close()

        return TypedByteArrayBody("application/json; charset=UTF-8", byteArrayOutputStream.toByteArray())
    }

    private fun buildChatRequest(chatParam: ChatParam): ChatRequest {
        // When the repository returns null, the request holds only the new user query.
        val messages = repository.getMessages(chatParam.userId, chatParam.knbId)
        val requestMessages = ArrayList<RequestMessage>()
        messages?.let {
            it.toList()?.let { messagesList ->
                for (message in messagesList) {
                    // Each stored exchange becomes a user entry followed by an assistant entry, in
                    // stored order. Two stored messages give four entries, and the query below
                    // makes five.
                    requestMessages.add(RequestMessage("user", message.userContent))
                    requestMessages.add(RequestMessage("assistant", message.assistantContent))
                }
            }
        }

        requestMessages.add(RequestMessage("user", chatParam.userQuery))
        return ChatRequest(requestMessages, chatParam.knbId, chatParam.retry)
    }
}
