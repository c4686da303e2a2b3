/*
 * Sends the given parameters as a POST to an article-publish path on a single background thread,
 * then passes the response text to the listener on the main thread. publish queues postArticle on
 * the executor. postArticle makes the request and posts deliverResult through the main-looper
 * handler, so onPublished runs on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.bytedance.ttnet.INetworkApi
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ArticlePublisher(
    private val params: Map<String, String>,
    private val listener: PublishListener,
) {
    /**
     * Each publisher has its own single thread, so repeated publish calls run one at a time in the
     * order they were made.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())

    fun publish() {
        executor.execute { postArticle(this) }
    }

    companion object Companion {
        private fun postArticle(publisher: ArticlePublisher) {
            // Any exception, from creating the service to reading the body, becomes an empty
            // string, so the listener is still called when the request fails.
            val result: String = runCatching {
                ServiceFactory.createService("https://api.weibo.com/", INetworkApi::class.java)
                    .doPost(-1, "proxy/article/publish.json", null, publisher.params, null, null)
                    .execute()
                    .OooO00o()
            }.getOrElse { "" }

            publisher.handler.post { deliverResult(publisher, result) }
        }

        private fun deliverResult(publisher: ArticlePublisher, result: String) {
            publisher.listener.onPublished(result)
        }
    }
}
