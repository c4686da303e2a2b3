/*
 * Routes events posted from any thread to consumers on a dedicated HandlerThread named
 * helios.consumer. Consumers register under a type tag, and each event goes to the set stored
 * under its own tag. A PrivacyEvent is first passed to EventDispatcher and, when it has no extra,
 * is given JSB events from the fetcher before consumers see it. Any failure during dispatch is
 * reported to the most recently registered ExceptionEvent consumer.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.collection.ArraySet
import com.bytedance.helios.api.consumer.PrivacyEvent

object PrivacyReporter {

    private val handler: Handler
    /**
     * Maps a consumer type tag to its set of consumers, so the same consumer is stored only once
     * per tag.
     */
    private val consumers = hashMapOf<String, MutableSet<EventConsumer>>()
    /**
     * Only the last consumer registered with tag ExceptionEvent is kept here.
     */
    private var exceptionConsumer: EventConsumer? = null
    private var fetcher: EventFetcher? = null

    init {
        val thread = HandlerThread("helios.consumer")
        thread.start()
        thread.setUncaughtExceptionHandler(ThreadExceptionHandler::handleException)
        handler = ReporterHandler(thread.looper)
    }

    @JvmStatic
    fun setFetcher(fetcher: EventFetcher) {
        this.fetcher = fetcher
    }

    @JvmStatic
    fun getFetcher(): EventFetcher? {
        return this.fetcher
    }

    @JvmStatic
    fun post(event: Event) {
        // A delay of zero queues the event behind messages already waiting on the looper.
        postDelayed(event, 0)
    }

    @JvmStatic
    fun postDelayed(event: Event, delayedMills: Long) {
        val msg = Message.obtain()
        msg.what = MSG_REPORT
        msg.obj = event
        handler.sendMessageDelayed(msg, delayedMills)
    }

    @Synchronized
    fun addConsumer(consumer: EventConsumer) {
        val tag = consumer.getType()
        HeliosLogger.log("Reporter", "addConsumer $tag --> $consumer")
        // Add returns a non-null Boolean, so the run block only runs when no set exists yet for
        // this tag.
        consumers[tag]?.add(consumer) ?: run {
            val newSet = ArraySet<EventConsumer>().apply {
                add(consumer)
            }
            consumers[tag] = newSet
        }
        if (tag == "ExceptionEvent") {
            exceptionConsumer = consumer
        }
    }

    fun getHandler(): Handler {
        return handler
    }

    const val MSG_REPORT = 1000

    class ReporterHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                dispatchEvent(msg)
            } catch (t: Throwable) {
                // A failure while handling an ExceptionEvent is not reported again, which prevents
                // an endless report loop.
                val eventTag = (msg.obj as Event).getTag()
                if (eventTag != "ExceptionEvent") {
                    exceptionConsumer?.consume(ExceptionEvent(Thread.currentThread(), t, "Reporter"))
                }
            }
        }

        private fun dispatchEvent(msg: Message) {
            (msg.obj as? Event)?.let { event ->
                val consumerList = consumers[event.getTag()]
                // The PrivacyEvent is enriched before the loop below, so consumers receive it with
                // any JSB events already attached.
                if (event is PrivacyEvent) {
                    handlePrivacyEvent(event)
                }
                consumerList?.forEach {
                    it.consume(event)
                }
            }
        }

        private fun handlePrivacyEvent(event: PrivacyEvent) {
            EventDispatcher.instance.dispatch(5, event)
            if (null == event.extra) {
                val jsbEvents = fetcher?.jsbEvents
                if (null != jsbEvents && jsbEvents.isNotEmpty()) {
                    event.setJsbEvents(jsbEvents)
                    event.setSource("jsb")
                }
            }
        }
    }
}
