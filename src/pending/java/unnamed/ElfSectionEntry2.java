/*
 * Reads one entry of a section header table into the fields inherited from the base class, with
 * the table's position and entry size taken from the supplied header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionEntry2 extends ElfProgram {
    public ElfSectionEntry2(ElfReader elfReader, ElfHeader elfHeader, long index) throws IOException {
        super();

        // One 8-byte buffer is reused for every read. Its byte order is big-endian when the
        // header's seekable flag is set and little-endian otherwise.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        ByteOrder byteOrder;
        if (elfHeader.seekable) {
            byteOrder = ByteOrder.BIG_ENDIAN;
        } else {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        }
        buffer.order(byteOrder);
        long tableOffset = elfHeader.sectionHeaderOffset;
        long entrySize = elfHeader.sectionHeaderEntrySize;
        // Worked: table offset 64, entry size 64 and index 2 give 192. type is read there, flags
        // at +8, address at +16 and size at +40. Read failures propagate as IOException.
        long offset = tableOffset + (index * entrySize);
        type = elfReader.readInt(buffer, offset);

        long flagsOffset = 8 + offset;
        this.flags = elfReader.readLong(buffer, flagsOffset);

        long addressOffset = 16 + offset;
        this.address = elfReader.readLong(buffer, addressOffset);

        long sizeOffset = offset + 40;
        this.size = elfReader.readLong(buffer, sizeOffset);
    }
}
