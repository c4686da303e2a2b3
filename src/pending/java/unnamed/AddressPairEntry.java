/*
 * Reads one start/end pair of 64-bit values from a table of 16-byte records, using big-endian
 * order when the extractor is finished and little-endian otherwise.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AddressPairEntry extends FileEntry {
  public AddressPairEntry(RandomAccessSource dataSource, TrackExtractor trackExtractor,
                          long tableOffset, int index) throws IOException {
    ByteBuffer addressBuf = ByteBuffer.allocate(8);
    addressBuf.order(trackExtractor.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

    // Record index 3 starts at tableOffset + 48, and its end value follows 8 bytes later.
    start = dataSource.readLong(addressBuf, tableOffset + 16 * index);
    end = dataSource.readLong(addressBuf, tableOffset + 16 * index + 8);
  }
}
