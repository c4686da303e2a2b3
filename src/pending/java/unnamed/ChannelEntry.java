/*
 * Reads four bytes into data at header.positionUs + index * header.sampleRate + 28, big-endian
 * when header.seekable and little-endian otherwise; for example, 64 + 2 * 40 + 28 = 172.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChannelEntry extends ChunkReader {
    public ChannelEntry(ElfReader reader, ElfHeader header, int index) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(header.seekable ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.data = reader.readBuffer(allocate, header.positionUs + (index * header.sampleRate) + 28L);
    }
}
