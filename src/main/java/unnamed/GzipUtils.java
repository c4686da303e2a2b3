/*
 * Compresses and decompresses whole byte arrays in memory with GZIP, copying through a 4096-byte
 * buffer into a ByteArrayOutputStream. Each method closes its three streams in a finally block and
 * discards any error from closing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static byte[] gzipCompress(byte[] bytes) throws IOException {
        ByteArrayInputStream input = null;
        ByteArrayOutputStream output = null;
        GZIPOutputStream gzip = null;

        byte[] result;
        try {
            input = new ByteArrayInputStream(bytes);
            output = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(output);
            byte[] buffer = new byte[4096];

            int read;
            while ((read = input.read(buffer)) != -1) {
                gzip.write(buffer, 0, read);
            }

            gzip.flush();
            // finish writes the GZIP trailer into output; taking the bytes before this would give
            // a truncated stream.
            gzip.finish();
            result = output.toByteArray();
        } finally {
            // If a constructor threw, the later stream variables are still null; the resulting
            // NullPointerException on close is caught, so the original exception reaches the
            // caller.
            try {
                input.close();
            } catch (Exception e) {
                ;
            }

            try {
                output.close();
            } catch (Exception e) {
                ;
            }

            try {
                gzip.close();
            } catch (Exception e) {
                ;
            }

        }

        return result;
    }

    public static byte[] gzipDecompress(byte[] bytes) throws IOException {
        GZIPInputStream gs = null;
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bs = null;

        byte[] result;
        try {
            bs = new ByteArrayInputStream(bytes);
            // The constructor reads the GZIP header, so non-GZIP or empty input fails here with an
            // IOException that propagates.
            gs = new GZIPInputStream(bs);
            byte[] data = new byte[4096];
            bos = new ByteArrayOutputStream();

            int r;
            while ((r = gs.read(data, 0, data.length)) != -1) {
                bos.write(data, 0, r);
            }

            bos.flush();
            result = bos.toByteArray();
        } finally {
            try {
                bos.close();
            } catch (Exception e) {
                ;
            }

            try {
                gs.close();
            } catch (Exception e) {
                ;
            }

            try {
                bs.close();
            } catch (Exception e) {
                ;
            }

        }

        return result;
    }
}
