/*
 * Input stream wrapper that counts consumed bytes and can rewind to any earlier position inside a
 * mark window that grows on demand. The constructors wrap the stream in a BufferedInputStream when
 * it lacks mark support. advanceMark returns the current position and extends the mark; resetTo
 * later returns to such a position. mark and reset are built on these two methods through
 * savedMark.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

final class MarkableInputStream extends InputStream {
    /**
     * Absolute position up to which the underlying mark stays valid.
     */
    private long markLimit;
    /**
     * Absolute position where the underlying stream is currently marked.
     */
    private long markStart;
    /**
     * Bytes consumed so far; every read and skip path adds to it.
     */
    private long pos;
    /**
     * Position saved by mark; while it is -1, reset fails the markStart check and throws.
     */
    private long savedMark = -1;
    private final InputStream stream;

    public MarkableInputStream(InputStream in) {
        this(in, 4096);
    }

    public MarkableInputStream(InputStream in, int bufSize) {
        if (!in.markSupported()) {
            in = new BufferedInputStream(in, bufSize);
        }
        this.stream = in;
    }

    /**
     * If the mark is stale or starts at pos, re-marks at pos; otherwise rewinds to markStart,
     * re-marks with the larger limit and skips back. E.g. markStart 100, pos 150, limit 300:
     * reset, mark(200), skip 50.
     */
    private void ensureMark(long limit) {
        try {
            if (this.markStart >= this.pos || this.pos > this.markLimit) {
                this.markStart = this.pos;
                this.stream.mark((int) (limit - this.pos));
            } else {
                this.stream.reset();
                this.stream.mark((int) (limit - this.markStart));
                skipTo(this.markStart, this.pos);
            }
            this.markLimit = limit;
        } catch (IOException ex) {
            throw new IllegalStateException("Unable to mark: " + ex);
        }
    }

    /**
     * When skip returns 0, reads one byte instead; stops early at end of stream.
     */
    private void skipTo(long target, long newPos) throws IOException {
        while (target < newPos) {
            long bytesSkipped = this.stream.skip(newPos - target);
            if (bytesSkipped == 0) {
                if (read() == -1) {
                    return;
                } else {
                    bytesSkipped = 1;
                }
            }
            target += bytesSkipped;
        }
    }

    public void resetTo(long position) throws IOException {
        // Fails when reading has run past the mark window or the target is before markStart.
        if (this.pos > this.markLimit || position < this.markStart) {
            throw new IOException("Cannot reset");
        }
        this.stream.reset();
        skipTo(this.markStart, position);
        this.pos = position;
    }

    /**
     * E.g. pos 10, minCount 20, markLimit 25: the mark is extended to 30 and 10 is returned for a
     * later resetTo.
     */
    public long advanceMark(int minCount) {
        long newMark = this.pos + ((long) minCount);
        if (this.markLimit < newMark) {
            ensureMark(newMark);
        }
        return this.pos;
    }

    @Override
    public int available() throws IOException {
        return this.stream.available();
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    @Override
    public void mark(int readLimit) {
        this.savedMark = advanceMark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        int result = this.stream.read();
        if (result != -1) {
            this.pos++;
        }
        return result;
    }

    @Override
    public int read(byte[] b) throws IOException {
        int result = this.stream.read(b);
        if (result != -1) {
            this.pos += (long) result;
        }
        return result;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result = this.stream.read(b, off, len);
        if (result != -1) {
            this.pos += (long) result;
        }
        return result;
    }

    @Override
    public void reset() throws IOException {
        resetTo(this.savedMark);
    }

    @Override
    public long skip(long n) throws IOException {
        long result = this.stream.skip(n);
        this.pos += result;
        return result;
    }
}
