/*
 * Hands out sequence numbers that survive restarts by keeping the last value in an 8-byte file
 * mapped into memory, one file per session id.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class SeqNumGenerator {
    private long seqNum = 0L;
    private MappedByteBuffer mappedBuffer;
    public static SeqNumGenerator getInstance() {
        return Holder.INSTANCE;
    }
    public long nextSeqNumber() {
        if (mappedBuffer == null) {
            try {
                File seqNumFile;
                boolean existFile;

                // A session id of 1.2:3 gives the file name 1_2-3_seq_num.txt.
                String fileName = SessionInfo2.getSessionId().replace(".", "_").replace(":", "-")
                        + "_" + "seq_num" + ".txt";
                seqNumFile = new File(StoragePaths.getDataDir(), fileName);
                existFile = seqNumFile.exists();
                if (!existFile) {
                    seqNumFile.createNewFile();
                }
                FileChannel fileChannel = new RandomAccessFile(seqNumFile, "rw").getChannel();
                // Mapping eight bytes read-write grows a new empty file to that size; a new file
                // starts at 0, returned here, so the next call yields 1.
                mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, Long.BYTES);
                if (!existFile) {
                    mappedBuffer.putLong(0, 0);
                    return 0L;
                }
            } catch (Throwable t) {
                Log2.error(LogTags.SEQ, "prepare seq_number fail.", t);
            }
        }

        ByteBuffer buffer = mappedBuffer;
        if (buffer != null) {
            seqNum = buffer.getLong(0);
            seqNum++;
            mappedBuffer.putLong(0, seqNum);
            return seqNum;
        } else {
            // If setup failed, an in-memory counter returns its value and then increments, and the
            // file setup is attempted again on every call.
            return seqNum++;
        }
    }
    private static class Holder {
        private static final SeqNumGenerator INSTANCE = new SeqNumGenerator();
    }
}
