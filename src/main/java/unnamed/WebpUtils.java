/*
 * Stream helpers for images: one detects the RIFF/WEBP container header, the other reads a whole
 * stream into a byte array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class WebpUtils {

    static boolean isWebp(InputStream source) throws IOException {
        byte[] headers = new byte[12];
        // A single read; if it returns fewer than 12 bytes the answer is false even for WebP data,
        // and the bytes read are consumed from the stream.
        int len = source.read(headers, 0 , 12);
        if (len == 12) {
            String riffTag = new String(headers, 0, 4, "US-ASCII");
            String webpTag = new String(headers, 8, 4, "US-ASCII");
            if("RIFF".equals(riffTag) && "WEBP".equals(webpTag)){
                return true;
            }
        }
        return false;
    }
    static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];

        // Copies 4096-byte chunks until read returns -1; the stream is not closed here.
        for (int n = -1; (n = is.read(buffer)) != -1; ) {
            output.write(buffer, 0, n);
        }

        return output.toByteArray();
    }
}
