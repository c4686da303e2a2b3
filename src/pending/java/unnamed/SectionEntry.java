/*
 * Reads one program header entry of an ELF file. The entry is found at the program header table
 * offset plus index times entry size. Type, offset, virtual address and memory size are read as
 * 4-byte words in the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SectionEntry extends ElfProgram {
    public SectionEntry(ElfReader elfReader, ElfHeader header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long entryOffset = header.programHeaderOffset + index * header.programHeaderEntrySize;
        this.type = elfReader.readWord(buffer, entryOffset);
        this.offset = elfReader.readWord(buffer, 4 + entryOffset);
        this.virtualAddress = elfReader.readWord(buffer, 8 + entryOffset);
        // Memory size sits at byte 20 of the entry, after the physical address and file size
        // words, as in the 32-bit layout.
        this.memorySize = elfReader.readWord(buffer, entryOffset + 20);
    }
}
