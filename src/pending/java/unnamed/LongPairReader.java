/*
 * Reads one pair of longs from a table of 16-byte entries, in big-endian order when src.flag is
 * set and little-endian otherwise.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongPairReader extends BaseField {
    public LongPairReader(DataReader r, DataSource src, long recBase, int idx) throws IOException {
        // Each LongPair = 2 * long = 16 bytes
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(src.flag ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // For example, idx 2 with recBase 100 reads longs at 132 and 140.
        long offset = recBase + idx * 16;
        this.first  = r.readLong(buf, offset);
        this.second = r.readLong(buf, offset + 8L);
    }
}
