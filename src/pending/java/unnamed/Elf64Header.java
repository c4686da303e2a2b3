/*
 * Reads a fixed set of header fields from an ElfReader once, at construction, into fields
 * inherited from MediaExtractor. It then creates track, sample and chunk readers that share the
 * same reader and this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends MediaExtractor {
    private final ElfReader source;

    public Elf64Header(boolean mode, ElfReader reader) throws IOException {
        super();
        this.elfClass = mode;
        this.source = reader;
        // One 8-byte buffer is reused for every read; mode picks big-endian when true and
        // little-endian when false.
        ByteBuffer scratchBuffer = ByteBuffer.allocate(8);
        scratchBuffer.order(mode ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Two-byte reads at offsets 16 and 54 to 62, and eight-byte reads at 32 and 40.
        this.fileType = reader.readShort(scratchBuffer, 16L);
        this.mimeType = reader.readLong(scratchBuffer, 32L);
        this.totalSamples = reader.readLong(scratchBuffer, 40L);
        this.channelCount = reader.readShort(scratchBuffer, 54L);
        this.sampleSize = reader.readShort(scratchBuffer, 56L);
        this.bufferSize = reader.readShort(scratchBuffer, 58L);
        this.codecId = reader.readShort(scratchBuffer, 60L);
        this.priority = reader.readShort(scratchBuffer, 62L);
    }

    /**
     * Each call builds a new object; nothing is cached.
     */
    @Override
    public LongValuePair getTrack(long offset, int index) throws IOException {
        return new LongPairEntry(this.source, this, offset, index);
    }

    @Override
    public ElfProgram getSampleReader(long startPosition) throws IOException {
        return new ElfSectionEntry2(this.source, this, startPosition);
    }

    @Override
    public ChunkReader getChunkReader(int index) throws IOException {
        return new ChunkHeaderReader(this.source, this, index);
    }
}
