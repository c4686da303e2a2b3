/*
 * Wraps a stream, buffering it when it lacks mark support, and tracks the absolute byte position
 * so a mark can be widened after reading without losing its start. mark and prepareMark grow
 * markLimit through markAt, reads and skips advance position, and reset or resetTo rewind the
 * source to bufferStart and skip forward to the wanted position.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ResettableInputStream extends InputStream {
    private final InputStream source;
    private long position;
    private long markLimit;
    /**
     * Starts at -1, so a reset before any mark fails in resetTo because -1 lies below bufferStart.
     */
    private long markPosition = -1;
    private long bufferStart;

    public ResettableInputStream(InputStream input) {
        this(input, 4096);
    }

    public ResettableInputStream(InputStream input, int bufferSize) {
        this.source = input.markSupported() ? input : new BufferedInputStream(input, bufferSize);
    }

    /**
     * If a mark is still live, the source is reset to bufferStart, marked again with a limit that
     * reaches the new target, and skipped forward to the current position. Example: mark(50) at
     * 100 gives limit 150; after reading to 120, mark(50) targets 170 and re-marks from 100 with
     * limit 70, so a reset to 100 still works.
     */
    private void markAt(long position) {
        try {
            if (bufferStart < this.position && this.position <= markLimit) {
                source.reset();
                source.mark((int) (position - bufferStart));
                skipTo(bufferStart, this.position);
            } else {
                bufferStart = this.position;
                source.mark((int) (position - this.position));
            }
            markLimit = position;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to mark: " + e);
        }
    }

    /**
     * When skip makes no progress, reading one byte moves on instead, and end of stream stops the
     * loop early.
     */
    private void skipTo(long start, long end) throws IOException {
        for (long i = start; i < end; ) {
            long skipped = source.skip(end - i);
            if (skipped == 0L) {
                if (read() == -1) {
                    break;
                }
                skipped = 1L;
            }
            i += skipped;
        }
    }

    public void resetTo(long position) throws IOException {
        // Past markLimit the source's mark may already be dropped, and before bufferStart nothing
        // is buffered.
        if (this.position > markLimit || position < bufferStart) {
            throw new IOException("Cannot reset");
        }
        source.reset();
        skipTo(bufferStart, position);
        this.position = position;
    }

    public long prepareMark(int limit) {
        long targetPosition = position + limit;
        if (markLimit < targetPosition) {
            markAt(targetPosition);
        }
        return position;
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public void mark(int readLimit) {
        markPosition = prepareMark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public int read() throws IOException {
        int value = source.read();
        if (value != -1) {
            position += 1;
        }
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int bytesRead = source.read(buffer);
        if (bytesRead != -1) {
            position += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = source.read(buffer, offset, length);
        if (bytesRead != -1) {
            position += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public void reset() throws IOException {
        resetTo(markPosition);
    }

    @Override
    public long skip(long count) throws IOException {
        long skipped = source.skip(count);
        position += skipped;
        return skipped;
    }
}
