/*
 * Builds privacy_api_call ActionData records and hands each one to a single background
 * HandlerThread, whose handler passes it to every consumer in list order. createActionData stamps
 * the current time, posts the record and returns it at once, so callers never wait on the
 * consumers. One looper thread serves all messages, so consumers see records one at a time, in
 * posting order.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

/**
 * 1. 生成 ActionData
 * 2. 通过异步线程调用 ActionDataConsumer 进行上报
 */
internal object ActionDispatcher {
    private val consumers: List<ActionDataConsumer> = listOf(PrimaryActionConsumer(), SecondaryActionConsumer())

    /**
     * The thread is started when the object is first initialised and is never quit here.
     */
    private val handler: Handler = run {
        val thread = HandlerThread("timon_action_collect", 0).apply {
            start()
        }
        ActionHandler(thread.looper)
    }

    class ActionHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A throwable from any consumer is logged and skips the remaining consumers for that
            // message only; later messages are still handled.
            try {
                // Messages whose obj is not ActionData are ignored.
                if (msg.obj is ActionData) {
                    consumers.forEach {
                        it.handleAction(msg.obj as ActionData)
                    }
                }
            } catch (th: Throwable) {
                TimonLogger.instance.errorWithThrowable("Timon.ActionSender", "Action Data Consumer Crashed", th)
            }
        }
    }

    private fun dispatch(data: ActionData) {
        handler.obtainMessage().also {
            it.obj = data
        }.let {
            handler.sendMessage(it)
        }
    }

    fun createActionData(privacyApiData: PrivacyApiData, eventId: String? = null): ActionData {
        // A given eventId becomes the record's id; otherwise ActionData supplies its own default.
        return if (eventId != null) {
            ActionData(
                id = eventId,
                event = "privacy_api_call",
                data = privacyApiData,
                timestamp = System.currentTimeMillis()
            )
        } else {
            ActionData(
                event = "privacy_api_call",
                data = privacyApiData,
                timestamp = System.currentTimeMillis()
            )
        }.also {
            dispatch(it)
        }
    }
}
