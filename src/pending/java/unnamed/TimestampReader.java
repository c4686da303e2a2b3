/*
 * Reads an 8-byte timestamp through the data reader. The source flag picks the byte order, and the
 * offset is length plus pos times mode plus 44.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TimestampReader extends TimestampHolder2 {
    public TimestampReader(DataReader dataReader, DataSource dataSource, int pos) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(dataSource.flag ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        timestamp = dataReader.readAt(buffer, dataSource.length + pos * dataSource.mode + 44L);
    }
}
