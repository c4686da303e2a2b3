/*
 * Reads the fixed fields of a 32-bit ELF header through an ElfReader at their standard byte
 * offsets. Each field is decoded in the byte order given by bigEndian. The three factory methods
 * create entry objects bound to the same reader and to this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32File extends ElfHeader {
  private final ElfReader reader;
  
  public Elf32File(boolean bigEndian, ElfReader reader) throws IOException {
    this.bigEndian = bigEndian;
    this.reader = reader;
    // One 4-byte buffer is reused for every field, and its byte order must be set before the first
    // read.
    ByteBuffer byteBuffer = ByteBuffer.allocate(4);
    if (bigEndian) {
      byteBuffer.order(ByteOrder.BIG_ENDIAN);
    } else {
      byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    } 
    // e_type sits at offset 16, e_phoff and e_shoff at 28 and 32. Offsets 42 to 50 hold the entry
    // sizes, the counts and the string-table index.
    this.type = reader.readShort(byteBuffer, 16L);
    this.phOffset = reader.readInt(byteBuffer, 28L);
    this.shOffset = reader.readInt(byteBuffer, 32L);
    this.phEntrySize = reader.readShort(byteBuffer, 42L);
    this.phNum = reader.readShort(byteBuffer, 44L);
    this.shEntrySize = reader.readShort(byteBuffer, 46L);
    this.shNum = reader.readShort(byteBuffer, 48L);
    this.shStrIndex = reader.readShort(byteBuffer, 50L);
  }
  
  @Override
  public LongValuePair getPair(long offset, int index) throws IOException {
    return new OffsetEntry(this.reader, this, offset, index);
  }
  
  @Override
  public ElfProgram getProgram(long index) throws IOException {
    return new SectionEntry(this.reader, this, index);
  }
  
  @Override
  public ChunkReader getChunkReader(int index) throws IOException {
    return new ChannelEntry(this.reader, this, index);
  }
}
