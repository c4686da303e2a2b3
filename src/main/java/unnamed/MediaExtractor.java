/*
 * Abstract base that keeps track and stream properties in public mutable fields. Subclasses supply
 * track lookup, the sample reader and the chunk reader, and each of these may throw IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class MediaExtractor {
    public int channelCount;
    public long durationUs;
    public boolean seekable;
    public int trackCount;
    public int flags;
    public int sampleSize;
    public long positionUs;
    public int timescale;
    public int sampleRate;

    public abstract LongValuePair getTrack(long j, int i) throws IOException;

    public abstract ElfProgram getSampleReader(long j) throws IOException;

    public abstract ChunkReader getChunkReader(int i) throws IOException;
}
