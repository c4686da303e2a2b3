package unnamed;

import java.io.IOException;

/**
 * Abstract reader that keeps public position and range counters, which subclasses update while
 * fetching entries, seeking and reading timed blocks. Each operation can throw IOException.
 */
public abstract class TrackExtractor {
    public int count;
    public int end;
    public boolean finished;
    public int flags;
    public int index;
    public long length;
    public long offset;
    public int size;
    public int start;

    public abstract Entry getEntry(int entryIndex) throws IOException;

    public abstract TransferStats seekTo(long position) throws IOException;

    public abstract TimeRange readBlock(long timeInMillis, int sampleSize) throws IOException;
}
