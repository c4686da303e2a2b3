/*
 * Declares a channel tied to one session that sends requests and responses through layered
 * callbacks. A RequestFilter is initialised and then sees each request, and may return an
 * EventSink for that request's events. The sink can open a nested sink for a route or end a route
 * with a StreamHandler, and that handler can look up a further sink by channel type. A
 * ChannelFactory creates the indexed filter for a request and id, plus sub-channel filters.
 */
package unnamed

interface CashierChannel {
    val sessionInfo: SessionInfo
    val sessionState: ClassId2

    fun sendRequest(requestFilter: RequestFilter, param: ByteArray?)
    fun sendResponse(channelFactory: ChannelFactory, param: ByteArray?)

    interface RequestFilter {
        fun onInit()
        fun filterRequest(request: ClassId2, input: RequestInput): EventSink?
    }

    interface IndexedRequestFilter : RequestFilter {
        fun filterIndexedRequest(index: Int, request: ClassId2, input: RequestInput): EventSink?
    }

    interface EventSink {
        fun onStart()
        fun onEventData(request: Request2?, data: Any?)
        fun onTransfer(request: Request2?, eventRequest: ClassId2, callback: Request2)
        fun onError(request: Request2?, error: ErrorInfo)
        fun onRouteStart(request: Request2?, response: ClassId2): EventSink?
        fun onRouteEnd(request: Request2?): StreamHandler?
    }

    interface StreamHandler {
        fun onOpen()
        fun onMessage(data: Any?)
        fun onComplete(status: ClassId2, errorBody: Request2)
        fun onFailure(throwable: ErrorInfo)
        fun findRoute(channelType: ClassId2): EventSink?
    }

    val location: String

    interface ChannelFactory {
        fun createChannel(
            request: Request2,
            uuid: String
        ): IndexedRequestFilter?

        fun createSubChannel(
            request: Request2,
            uuid: String,
            requestChannel: Any?,
        ): RequestFilter?
    }
}
