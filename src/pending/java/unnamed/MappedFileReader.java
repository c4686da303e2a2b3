/*
 * Reads a file through a FileChannel, has BufferMapper split its first block into ByteBuffers
 * keyed by integer, and returns copies of the buffers that were asked for, as raw bytes or as
 * UTF-8 strings. Both the file and the channel are closed before any data is returned.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class MappedFileReader {
    public static byte[][] readBuffers(File file, int[] keys) {
        byte[][] datas;
        Map<Integer, ByteBuffer> bufferMap = mapFile(file);
        // The result is null when the file could not be read or parsed, and also when keys is
        // empty; a key missing from the map leaves its slot null.
        if (bufferMap != null && keys.length > 0) {
            datas = new byte[keys.length][];
        } else {
            return null;
        }
        for (int i = 0; i < keys.length; i++) {
            ByteBuffer buffer = bufferMap.get(keys[i]);
            if (buffer != null) {
                datas[i] = copyBytes(buffer);
            }
        }
        return datas;
    }

    private static Map<Integer, ByteBuffer> mapFile(File file) {
        FileChannel fileChannel = null;
        RandomAccessFile randomAccessFile = null;
        Map<Integer, ByteBuffer> map = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            fileChannel = randomAccessFile.getChannel();
            // Any IOException from opening or reading the file leaves map null, and readBuffers
            // passes that on as a null result.
            map = BufferMapper.parseEntries((ByteBuffer) BufferMapper.readBlock(fileChannel).getFirst());
        } catch (IOException e) {
            // read failures leave the map null
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }
        return map;
    }

    /**
     * Copies the bytes between position and limit from the backing array, shifted by arrayOffset:
     * with offset 4, position 2 and limit 10 it copies array indices 6 through 13. The buffer must
     * have an accessible array, or array() throws.
     */
    private static byte[] copyBytes(ByteBuffer buffer) {
        byte[] b = buffer.array();
        int o = buffer.arrayOffset();
        return Arrays.copyOfRange(b, buffer.position() + o, o + buffer.limit());
    }

    public static String[] readStrings(File file, int[] keys) {
        byte[][] datas = readBuffers(file, keys);
        if (datas == null) {
            return null;
        }
        // A key with no data is turned into an empty string, so the result has one entry for each
        // requested key.
        String[] contents = new String[keys.length];
        try {
            for (int i = 0; i < keys.length; i++) {
                if (datas[i] != null) {
                    contents[i] = new String(datas[i], "UTF-8");
                } else {
                    contents[i] = "";
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return contents;
    }
}
