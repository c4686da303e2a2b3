/*
 * Adapts an InputStream to the ReadableByteChannel interface, with wrap as the only way in: a
 * FileInputStream yields its own FileChannel, and any other stream gets an InputStreamChannel.
 * read fills the caller's ByteBuffer either straight through its backing array or, for direct
 * buffers, through a bounded temporary array, and advances the buffer's position by the bytes
 * read. close shuts the wrapped stream at most once and clears the flag that isOpen reports.
 */
package com.melveren.org.chromium.net.impl;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.atomic.AtomicBoolean;

// Exposes an InputStream as a ReadableByteChannel; file streams use their own channel.
final class InputStreamChannel implements ReadableByteChannel {
    private final AtomicBoolean open = new AtomicBoolean(true);
    private final InputStream stream;

    private InputStreamChannel(@NonNull InputStream stream) {
        this.stream = stream;
    }

    static ReadableByteChannel wrap(@NonNull InputStream stream) {
        if (stream instanceof FileInputStream) {
            return ((FileInputStream) stream).getChannel();
        }
        return new InputStreamChannel(stream);
    }

    @Override
    public void close() throws IOException {
        // compareAndSet lets only the first of several close calls, even concurrent ones, reach
        // stream.close; every later call returns without touching the stream.
        if (this.open.compareAndSet(true, false)) {
            this.stream.close();
        }
    }

    @Override
    public boolean isOpen() {
        return this.open.get();
    }

    @Override
    public int read(ByteBuffer dst) throws IOException {
        if (dst.hasArray()) {
            // Bytes land at arrayOffset + position, up to remaining: with arrayOffset 4, position
            // 2 and limit 10, at most 8 bytes are written starting at array index 6.
            int read = this.stream.read(dst.array(), dst.arrayOffset() + dst.position(), dst.remaining());
            // A result of -1 (end of stream) or 0 leaves the position unchanged; the cast makes
            // the call bind to Buffer.position rather than the covariant ByteBuffer override that
            // newer runtimes declare.
            if (read > 0) {
                ((Buffer) dst).position(dst.position() + read);
            }
            return read;
        }
        // Direct buffers are filled through a temporary array of at most 16 KiB.
        byte[] tempBuf = new byte[Math.min(16384, Math.min(Math.max(this.stream.available(), 4096), dst.remaining()))];
        int read2 = this.stream.read(tempBuf);
        if (read2 > 0) {
            // Only read2 bytes are copied because the stream may fill less than the whole array;
            // put advances dst's position by that count.
            dst.put(tempBuf, 0, read2);
        }
        return read2;
    }
}
