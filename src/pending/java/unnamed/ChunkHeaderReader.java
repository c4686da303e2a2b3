/*
 * Reads the 8-byte header of the chunk at index through elfReader, in big-endian order when
 * elfHeader.seekable is set and little-endian otherwise.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkHeaderReader extends ChunkReader {


    public ChunkHeaderReader(ElfReader elfReader, ElfHeader elfHeader,int index ) throws IOException {
        ByteBuffer byteBuffer=  ByteBuffer.allocate(8);
        byteBuffer.order(elfHeader.seekable? ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
        // Offset is positionUs plus sampleRate times index plus 44; with positionUs 0, sampleRate
        // 16 and index 2 it is 76.
        long startIndex=elfHeader.positionUs+elfHeader.sampleRate*index+44L;
        this.header=elfReader.readAt(byteBuffer,startIndex);
    }



}
