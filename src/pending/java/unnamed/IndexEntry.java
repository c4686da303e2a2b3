/*
 * Reads the index-th record from a source into the inherited transfer fields.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntry extends TransferStats {
    public IndexEntry(ByteSource source, TrackExtractor header, long index) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(header.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Byte order is big-endian when header.finished is set. The record start is index times
        // header.start plus header.offset, so index 3 with start 32 and offset 100 gives 196; the
        // fields are read at 0, 4, 8 and 20 past that.
        long start = (index * header.start) + header.offset;
        startTime = source.readAt(buf, start);
        endTime = source.readAt(buf, start + 4);
        bytesSent = source.readAt(buf, start + 8);
        bytesReceived = source.readAt(buf, start + 20);
    }
}
