/*
 * Reads one ELF table entry of two 4-byte words into first and second.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetEntry extends LongValuePair {
    public OffsetEntry(ElfReader elfReader, ElfHeader header, long baseOffset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // When header.seekable is true the words are read big-endian, otherwise little-endian.
        buffer.order(header.seekable ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // each entry is 8 bytes: two 4-byte words
        long entryOffset = baseOffset + index * 8;
        // For baseOffset 256 and index 3, the words are read at offsets 280 and 284.
        this.first = elfReader.readWord(buffer, entryOffset);
        this.second = elfReader.readWord(buffer, entryOffset + 4L);
    }
}
