package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads fixed header fields from a binary image through a DataReader and builds section, segment
 * and symbol table readers that share this header. A boolean picks big-endian when true and
 * little-endian when false.
 */
public class ElfHeader extends DataSource {
    private final DataReader reader;

    public ElfHeader(boolean z, DataReader reader) throws IOException {
        this.flag = z;
        this.reader = reader;
        // One 4-byte buffer serves every read below, so each value must fit in four bytes.
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(z ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // A 16-bit read at offset 16; 32-bit reads at 28 and 32; and 16-bit reads at 42, 44, 46,
        // 48 and 50.
        this.count = reader.readShort(allocate, 16L);
        this.offset = reader.readInt(allocate, 28L);
        this.length = reader.readInt(allocate, 32L);
        this.size = reader.readShort(allocate, 42L);
        this.index = reader.readShort(allocate, 44L);
        this.mode = reader.readShort(allocate, 46L);
        this.limit = reader.readShort(allocate, 48L);
        this.type = reader.readShort(allocate, 50L);
    }

    @Override // unnamed.DataSource
    public BaseField openStream(long position, int entryIndex) throws IOException {
        // Each factory hands the same reader and this header to the new object, so they decode
        // with the same byte order.
        return new ElfSection(this.reader, this, position, entryIndex);
    }

    @Override // unnamed.DataSource
    public ProgramHeader openRecord(long position) throws IOException {
        return new ProgramSegment(this.reader, this, position);
    }

    @Override // unnamed.DataSource
    public TimestampHolder2 openEntry(int index) throws IOException {
        return new SymbolTable(this.reader, this, index);
    }
}
