package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Client of the feedback service (InstanceHolder keeps the one instance). submitFeedback posts a
 * report as JSON to "<host>api/feedback", the host being the one FeedbackConfig.listener names,
 * with each attached file inlined; the outcome reaches the listener given to init on the main
 * thread: onItemInserted(id) when the server took it, onItemMoved(id, status) when it refused it,
 * onItemRemoved(id) when it could not be sent.
 */
class SharedInstance {
    private var listener: ItemChangeListener? = null
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(context: Context, listener: ItemChangeListener?) {
        this.listener = listener
    }

    fun stop() {
        listener = null
    }

    fun submitFeedback(id: Int, category: String?, question: String?, content: String?,
                       contactInfo: String?, customId: String?, fileIds: ArrayList<String>?) {
        val config = FeedbackConfig.listener
        val files = fileIds?.toList() ?: emptyList()
        executor.execute {
            val status = try {
                val report = JSONObject()
                    .put("id", id).put("category", category).put("question", question)
                    .put("content", content).put("contact", contactInfo).put("custom_id", customId)
                    .put("app_id", config?.appId).put("app_key", config?.appKey)
                    .put("channel", config?.channel).put("region", FeedbackConfig.region)
                val attachments = JSONArray()
                for (path in files) {
                    val file = File(path)
                    attachments.put(JSONObject().put("name", file.name)
                        .put("data", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
                }
                report.put("attachments", attachments)
                val connection = URL(config!!.host + "api/feedback").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(report.toString().toByteArray()) }
                connection.responseCode.also { connection.disconnect() }
            } catch (e: Exception) {
                -1
            }
            mainHandler.post {
                val l = listener ?: return@post
                when {
                    status in 200..299 -> l.onItemInserted(id)
                    status > 0 -> l.onItemMoved(id, status)
                    else -> l.onItemRemoved(id)
                }
            }
        }
    }
}
