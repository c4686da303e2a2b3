/*
 * Hands out sequence numbers that survive restarts by keeping the last value in an 8-byte
 * memory-mapped file for each process. One shared, lazily created instance serves all callers.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class SeqNumberGenerator {
  private MappedByteBuffer mappedBuffer;
  private long lastSeq = 0;

  @SuppressWarnings("ConstantConditions")
  public long nextSeq() {
    if (mappedBuffer == null) {
      try {
        // The file name is the process name with dots turned to underscores and colons to dashes,
        // so "com.app:push" gives "com_app-push_seq_num.txt".
        File file = new File(LogDirs.getDirectory(),
            ApmCommonParams.getProcessName().replace(".", "_").replace(":", "-") + "_seq_num.txt");
        boolean exists = file.exists();
        if (!exists) {
          //noinspection ResultOfMethodCallIgnored
          file.createNewFile();
        }
        // Mapping 8 bytes read-write grows a new empty file to 8 bytes, enough to hold one long.
        mappedBuffer = new RandomAccessFile(file, "rw").getChannel().
            map(FileChannel.MapMode.READ_WRITE, 0, 8);
        // A freshly created file starts the sequence at 0, and this call returns 0.
        if (!exists) {
          mappedBuffer.putLong(0, 0);
          return 0;
        }
      } catch (Throwable e) {
        LogFacade.errorWithThrowable(LogTag.TAG, "prepare seq_number fail.", e);
      }
    }
    ByteBuffer buffer = mappedBuffer;
    if (buffer != null) {
      // An existing file continues its count, so a stored 41 makes this call write and return 42.
      lastSeq = buffer.getLong(0) + 1;
      mappedBuffer.putLong(0, lastSeq);
      return lastSeq;
    }

    // If mapping failed, numbers come from memory only: the current lastSeq is returned and then
    // incremented. The next call tries to map the file again, because mappedBuffer is still null.
    return lastSeq++;
  }

  private static class InstanceHolder {
    private static final SeqNumberGenerator instance = new SeqNumberGenerator();
  }

  public static SeqNumberGenerator getInstance() {
    return InstanceHolder.instance;
  }
}
