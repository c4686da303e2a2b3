/*
 * Reads entry i of a table of 16-byte records that starts at offset j as two longs. Big-endian
 * order is used when the extractor's seekable flag is set, little-endian otherwise. For example,
 * j=100 and i=2 read at 132 and 140.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongPairEntry extends LongValuePair {
    public LongPairEntry(ElfReader elf, MediaExtractor extractor, long j, int i) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(extractor.seekable ? ByteOrder.BIG_ENDIAN: ByteOrder.LITTLE_ENDIAN);
        long j2 = j + ((long) (i * 16));
        this.first = elf.readLong(byteBuffer, j2);
        this.second = elf.readLong(byteBuffer, j2 + 8);
    }
}
