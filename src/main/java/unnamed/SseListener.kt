package unnamed

import com.mitara.aiwriter.service.HttpResponse

/**
 * Callbacks of one SseConnection: opened, each event, closed at the end of the stream, or failed.
 */
abstract class SseListener {
    open fun onOpen(response: HttpResponse) {}

    open fun onEvent(id: String?, type: String?, data: String) {}

    open fun onClosed() {}

    open fun onFailure(t: Throwable?, response: HttpResponse?) {}
}
