package unnamed

import java.io.IOException
import java.io.InputStream

/**
 * A stream wrapper that implements [InputStream.available] to return
 * zero exactly when the end of the stream has been reached.  Otherwise
 * it returns a non-zero integer.
 */
internal class EndTrackingInputStream(private val delegate: InputStream) : InputStream() {
    /** Large value reported while the end of the stream has not been reached. */
    private var remaining = 1 shl 30

    /**
     * Only a -1 result marks the end of the stream, and after that available() reports zero for
     * good.
     */
    private fun onBytesRead(bytesRead: Int): Int {
        if (bytesRead == -1) remaining = 0
        return bytesRead
    }

    /**
     * This is not a byte count. Callers can rely only on whether the value is zero or non-zero.
     */
    override fun available(): Int {
        return remaining
    }

    @Throws(IOException::class)
    override fun read(): Int {
        return onBytesRead(delegate.read())
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        // Skipping never touches the end marker, even when it skips to the end.
        return delegate.skip(n)
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return onBytesRead(delegate.read(b))
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return onBytesRead(delegate.read(b, off, len))
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }
}
