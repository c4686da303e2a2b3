/*
 * Runs an HTTP call on the calling thread and relays its server-sent event stream to a listener.
 * execute leads to handleResponse, which checks status, body and content type, calls onOpen, then
 * pulls events through SseReader, which calls back onEvent here for forwarding. A normal end calls
 * onClosed, and errors call onFailure.
 */
package unnamed

import java.io.IOException
import okio.buffer
import okio.source
import com.mitara.aiwriter.service.HttpCall
import com.mitara.aiwriter.service.HttpResponse

class SseConnection(
  private val call: HttpCall,
  private val listener: SseListener,
) : SseReader.SseCallback {

  companion object {
    private fun matchesEventStream(contentType: String?): Boolean {
      // The match is exact, so a value carrying parameters such as a charset fails.
      return contentType != null && contentType == "text/event-stream"
    }
  }

  /**
   * Retry times reported by the reader are dropped.
   */
  override fun onRetry(timeMs: Long) {
  }

  override fun onEvent(id: String?, type: String?, data: String) {
    listener.onEvent(id, type, data)
  }

  fun cancel() {
    call.cancel()
  }

  fun execute() {
    try {
      val response = call.execute()
      if (call.isCanceled) {
        // Cancelled somewhere
        return
      }
      onResponse(call, response)
    } catch (e: Exception) {
      // Exceptions escaping handleResponse also land here, reported with a null response.
      onFailure(call, e)
    }
  }

  fun onResponse(call: HttpCall, response: HttpResponse) {
    handleResponse(response)
  }

  fun onFailure(call: HttpCall, t: Throwable) {
    listener.onFailure(t, null)
  }

  fun handleResponse(response: HttpResponse) {
    if (!response.isSuccess) {
      listener.onFailure(IllegalStateException("response fail"), response)
      return
    }
    try {
      // use closes the body on every exit, including the early returns below.
      response.body().use { stream ->
        if (stream == null) {
          listener.onFailure(IllegalStateException("response with null body stream"), response)
          return
        }
        val contentType = response.contentType()
        if (!matchesEventStream(contentType)) {
          listener.onFailure(IllegalStateException("Invalid content-type: $contentType"), response)
          return
        }
        val source = stream.source()
        val reader = SseReader(source.buffer(), this)
        try {
          listener.onOpen(response)
          while (reader.processNextEvent()) {
            Thread.yield()
            // Cancellation is checked only between events.
            if (call.isCanceled) {
              // Cancelled streams end without onClosed
              return
            }
          }
        } catch (e: Exception) {
          listener.onFailure(e, response)
          return
        }
        listener.onClosed()
      }
    } catch (e: IOException) {
      // I/O errors while opening or closing the body are ignored
    }
  }
}
