/*
 * Reads a UTF-8 comment stored at the tail of a file, found by checking a fixed 8-byte marker at
 * the very end and then the comment length just before it. The only state is the constant marker;
 * each call opens, seeks and closes its own RandomAccessFile.
 */
package unnamed;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipCommentReader {
    /**
     * Compared byte for byte against the last trailerMagic.length bytes of the file.
     */
    static final byte[] trailerMagic = new byte[]{108, 116, 108, 111, 118, 101, 122, 104};

    public ZipCommentReader() {
    }

    /**
     * A length mismatch fails before any byte comparison.
     */
    private static boolean matchesTrailerMagic(byte[] bytes) {
        if (bytes.length != trailerMagic.length) {
            return false;
        } else {
            for(int i = 0; i < trailerMagic.length; ++i) {
                if (bytes[i] != trailerMagic[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Reads the comment stored before the trailing magic bytes at the end of the file:
     * [comment bytes][2-byte little-endian comment length][magic].
     * Returns "" when there is no such comment and null when reading fails.
     */
    public static String readZipComment(File file) {
        String comment = null;
        RandomAccessFile zipFile = null;
        try {
            zipFile = new RandomAccessFile(file, "r");
            long fileLength = zipFile.length();
            byte[] trailer = new byte[trailerMagic.length];
            // For a file shorter than the marker this offset is negative; seek then throws, and
            // the method returns null.
            long commentOffset = fileLength - (long)trailerMagic.length;
            zipFile.seek(commentOffset);
            zipFile.readFully(trailer);
            if (!matchesTrailerMagic(trailer)) {
                return "";
            }

            long commentLengthOffset = commentOffset - 2L;
            zipFile.seek(commentLengthOffset);
            // The length is a signed short, so values above 32767 read as negative and the method
            // returns "".
            short commentLength = readLittleEndianShort(zipFile);
            if (commentLength <= 0) {
                return "";
            }

            // For example, with a file length of 100 the marker sits at 92–99 and the length at
            // 90–91; a length of 10 puts the text at 80–89.
            long commentTextOffset = commentLengthOffset - (long)commentLength;
            zipFile.seek(commentTextOffset);
            byte[] commentBytes = new byte[commentLength];
            zipFile.readFully(commentBytes);
            comment = new String(commentBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return comment;
    }

    /**
     * Reads two bytes and combines them low byte first, so {0x0A, 0x00} gives 10.
     */
    private static short readLittleEndianShort(DataInput in) throws IOException {
        byte[] bytes = new byte[2];
        in.readFully(bytes);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return buffer.order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }
}
