/*
 * Reads one 8-byte table entry as a start/end pair of 4-byte values. The byte order depends on
 * whether the track is finished.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileOffsetEntry extends TimeRange {
    public FileOffsetEntry(
        ByteSource source, TrackExtractor track, long offset, int index
    ) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(track.finished ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entry i sits at offset plus 8i. With offset 100 and index 2, start is read at 116 and
        // end at 120.
        start = source.readFromOffset(buffer, offset + index * 8);
        end = source.readFromOffset(buffer, offset + index * 8 + 4);
    }
}
