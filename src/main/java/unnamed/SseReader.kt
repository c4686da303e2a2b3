/*
 * Parses a Server-Sent Events stream from an Okio BufferedSource, one line at a time.
 * processNextEvent finds the next line end and picks a field reader by the line's first byte. Each
 * reader consumes the field name, an optional colon and one space, then the value and the line
 * end. Data lines build up until a blank line dispatches the event to the SseCallback. The last
 * dispatched id carries into later events, and retry values go straight to onRetry.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

class SseReader(
        source: BufferedSource?,
        callback: SseCallback?
) {

    companion object {
        /**
         * Used as a set of bytes by indexOfElement, so either a lone CR or a lone LF counts as the
         * end of a line.
         */
        private val CRLF = "\r\n".encodeUtf8()
        private val DATA_FIELD = "data".encodeUtf8()
        private val ID_FIELD = "id".encodeUtf8()
        private val EVENT_FIELD = "event".encodeUtf8()
        private val RETRY_FIELD = "retry".encodeUtf8()
    }

    interface SseCallback {
        fun onRetry(millis: Long)
        fun onEvent(id: String?, type: String?, data: String)
    }

    private val source: BufferedSource
    private val callback: SseCallback
    /**
     * Set only when an event with data is dispatched, and used as the starting id on each
     * processNextEvent call.
     */
    private var lastEventId: String? = null

    init {
        if (source == null) {
            throw NullPointerException("source == null")
        }
        if (callback == null) {
            throw NullPointerException("callback == null")
        }
        this.source = source
        this.callback = callback
    }

    /**
     * Returns the bytes consumed, so callers can take the value length as newlineIndex minus this
     * count. Example: for "data: x" followed by a newline, this returns 6, newlineIndex is 7, and
     * the value is 1 byte long.
     */
    private fun skipColonAndSpace(bytesSkipped: Long): Long {
        var newBytesSkipped = bytesSkipped
        source.skip(bytesSkipped)
        if (source.buffer[0] == ':'.toByte()) {
            source.skip(1)
            newBytesSkipped++
            if (source.buffer[0] == ' '.toByte()) {
                source.skip(1)
                newBytesSkipped++
            }
        }
        return newBytesSkipped
    }

    /**
     * Consumes the blank line's terminator and drops events that have no data lines. Otherwise it
     * strips the newline that appendData writes before the first line. For example, the lines "a"
     * and "b" become "\na\nb" in the buffer and are delivered as "a\nb".
     */
    private fun dispatchEvent(id: String?, type: String?, dataBuffer: Buffer) {
        skipEol()
        if (dataBuffer.size == 0L) {
            return
        }
        lastEventId = id
        dataBuffer.skip(1)
        callback.onEvent(id, type, dataBuffer.readUtf8())
    }

    /**
     * The name counts only when a colon or line end follows it, so a line such as "datum: x" is
     * not taken as data.
     */
    private fun isFieldNamed(field: ByteString): Boolean {
        val matches = source.rangeEquals(0, field)
        if (!matches) return false
        val followingByte = source.buffer[field.size.toLong()]
        return followingByte == ':'.toByte() || followingByte == '\r'.toByte() || followingByte == '\n'.toByte()
    }

    private fun appendData(dataBuffer: Buffer, newlineIndex: Long) {
        dataBuffer.writeByte('\n'.toInt())
        val bytesConsumed = skipColonAndSpace(4) // Length of field name.
        source.readFully(dataBuffer, newlineIndex - bytesConsumed)
        skipEol()
    }

    private fun readEventType(newlineIndex: Long): String? {
        val bytesConsumed = skipColonAndSpace(5) // Length of field name.
        val eventType =
                if (newlineIndex - bytesConsumed != 0L) source.readUtf8(newlineIndex - bytesConsumed) else null
        skipEol()
        return eventType
    }

    private fun readRetry(newlineIndex: Long) {
        val bytesConsumed = skipColonAndSpace(5) // Length of field name.
        // A value that is not a number leaves retry at -1, so no callback is made.
        val retryResult = source.readUtf8(newlineIndex - bytesConsumed)
        var retry: Long = -1
        try {
            retry = retryResult.toLong()
        } catch (ex: NumberFormatException) {
            // ignore
        }
        if (retry != -1L) {
            callback.onRetry(retry)
        }
        skipEol()
    }

    private fun readId(newlineIndex: Long): String? {
        val bytesConsumed = skipColonAndSpace(2) // Length of field name.
        // An empty value gives null, which replaces the carried-over id for the rest of this
        // event.
        val id = if (newlineIndex - bytesConsumed != 0L) source.readUtf8(newlineIndex - bytesConsumed) else null
        skipEol()
        return id
    }

    private fun skipEol() {
        // Consumes one line terminator: LF, CR, or CR followed by LF. The LF after a CR is taken
        // only if request can supply it.
        if ((0xff and source.readByte().toInt()) == '\r'.toInt()) {
            if (source.request(1) && source.buffer[0] == '\n'.toByte()) {
                source.skip(1)
            }
        }
    }

    // 从 source 读取下一个事件，并将其分派给回调函数。仅在当前事件完全分派后返回事件。
    // 如果事件已分派则返回true，如果不再有事件则返回false
    @Throws(IOException::class)
    fun processNextEvent(): Boolean {
        var id: String? = lastEventId // 创建事件键时使用的id。默认情况下在此处设置以便它保持其旧值，除非事件设置了此类事件的id，那就那样
        var type: String? = null // 创建事件时使用的事件类型。如果未指定类型，则为null

        val dataBuffer = Buffer()
        while (true) {
            val newlineIndex = source.indexOfElement(CRLF)
            // -1 means the stream ended with no further line terminator. The method then returns
            // false, and any partly built event is not dispatched.
            if (newlineIndex == -1L) return false

            val b = source.buffer[0]
            // A blank line ends the current event.
            if (b == '\r'.toByte() || b == '\n'.toByte()) {
                dispatchEvent(id, type, dataBuffer)
                return true
            }

            if (b == 'd'.toByte() && isFieldNamed(DATA_FIELD)) {
                appendData(dataBuffer, newlineIndex)
            } else if (b == 'e'.toByte() && isFieldNamed(EVENT_FIELD)) {
                type = readEventType(newlineIndex)
            } else if (b == 'i'.toByte() && isFieldNamed(ID_FIELD)) {
                id = readId(newlineIndex)
            } else if (b == 'r'.toByte() && isFieldNamed(RETRY_FIELD)) {
                readRetry(newlineIndex)
            } else {
                // Lines with an unknown field, and comment lines that start with a colon, are
                // skipped whole.
                source.skip(newlineIndex)
                skipEol()
            }
        }
    }
}
