/*
 * Two helpers for raw input streams: a check for a WebP file header, and a read of everything left
 * in a stream into a byte array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class StreamUtils {
    /**
     * Uses up to twelve bytes of the stream; the result is true only if one read fills all twelve,
     * with "RIFF" at offset 0 and "WEBP" at offset 8.
     */
    static boolean isWebp(InputStream inputStream) throws IOException {
        byte[] head = new byte[12];
        if (inputStream.read(head, 0, head.length) == head.length) {
            return "RIFF".equals(new String(head, 0, 4, "US-ASCII")) && "WEBP".equals(new String(head, 8, 4, "US-ASCII"));
        }
        return false;
    }

    static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // Reads in 4096-byte chunks until read returns -1, and leaves the stream open.
        while (-1 != (len = inputStream.read(buf))) {
            outputStream.write(buf, 0, len);
        }
        return outputStream.toByteArray();
    }
}
