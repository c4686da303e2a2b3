/*
 * Reads response bodies into byte arrays, optionally through gzip, under a size cap, and adds
 * helpers around that. readStreamOrAbort wraps readStream and aborts the request if reading fails.
 * readStream closes the stream in a finally block through closeQuietly, which passes no message to
 * closeAndLog, so close errors are swallowed silently. xorBytes masks a buffer in place, and
 * isSsmixContentType inspects a content-type string.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class NetworkUtils2 {

    /**
     * XORs the first length bytes in place with a repeating 4-byte key, byte i using key index i %
     * 4. A null array or non-positive length does nothing.
     */
    public static void xorBytes(byte[] dataArray, int length) throws IOException {
        if (dataArray == null || length <= 0) {
            return;
        }
        // placeholder key
        byte[] xkeyArray = {0, 0, 0, 0};
        for (int i = 0; i < length; i++) {
            dataArray[i] ^= xkeyArray[i % 4];
        }

    }

    public static byte[] readStream(boolean useGzip, int maxSendLength, InputStream stream, int[] lOutLength) throws IOException {
        final String str = "NetworkUtils";
        // A non-positive limit falls back to 5242880, and any limit below 1048576 is raised to it,
        // so the limit is at least 1048576 from here on.
        int max_package_length = maxSendLength;
        if (max_package_length <= 0) {
            max_package_length = 5242880;
        }
        if (max_package_length < 1048576) {
            max_package_length = 1048576;
        }
        if (stream == null) {
            return null;
        }
        try {
            if (useGzip) {
                stream = new GZIPInputStream(stream);
            }
            // The buffer starts at 8192 bytes and doubles whenever fewer than 4096 are free, so
            // each read of up to 4096 fits. For example, at 4097 bytes read, 8193 > 8192 grows it
            // to 16384.
            byte[] data = new byte[8192];
            int dataLength = 0;
            while (true) {
                try {
                    if (dataLength + 4096 > data.length) {
                        byte[] tmp = new byte[(data.length * 2)];
                        System.arraycopy(data, 0, tmp, 0, dataLength);
                        data = tmp;
                    }
                    // A return of 0 or -1 falls through to the end-of-data handling below.
                    int bufferSize = stream.read(data, dataLength, 4096);
                    if (bufferSize > 0) {
                        dataLength += bufferSize;
                        // Going over the limit logs and returns null rather than throwing.
                        if (!(max_package_length <= 0 || dataLength <= max_package_length)) {
                            Logger8.logDebugWithTag(str, "entity length did exceed given maxLength");
                            return null;
                        }
                        continue;
                    }
                } catch (EOFException e) {
                    // A truncated gzip stream still yields the data read so far
                    if (!useGzip || dataLength <= 0) {
                        throw e;
                    }
                    Logger8.logDebugWithTag(str, "ungzip got exception " + e);
                } catch (IOException e) {
                    // Gzip CRC or size mismatches are tolerated like a truncated stream once some
                    // data has been read; any other IOException is rethrown.
                    String message = e.getMessage();
                    if (!useGzip || dataLength <= 0
                            || !"CRC mismatch".equals(message) && !"Size mismatch".equals(message)) {
                        throw e;
                    }
                    Logger8.logDebugWithTag(str, "ungzip got exception " + e);
                }
                // The array is usually longer than the data. Callers must read the length from
                // lOutLength[0], which needs at least one slot. No data gives null.
                if (dataLength <= 0) {
                    return null;
                }
                lOutLength[0] = dataLength;
                return data;
            }
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Any exception from reading aborts the request, ignoring failures from abort itself, and is
     * then rethrown. A null or empty result comes back as null.
     */
    public static byte[] readStreamOrAbort(boolean useGzip, int maxSendLength, InputStream stream, int[] lOutLength, HttpRequest request) throws IOException {
        if (stream == null) {
            return null;
        }
        byte[] ret = null;
        try {
            ret = readStream(useGzip, maxSendLength, stream, lOutLength);
        } catch (Exception e) {
            if (request != null) {
                try {
                    request.abort();
                } catch (Throwable th) {
                    // ignore
                }
            }
            throw e;
        }
        if (ret == null || lOutLength[0] <= 0) {
            ret = null;
        }
        return ret;
    }

    public static void closeQuietly(Closeable c) {
        closeAndLog(c, null);
    }

    public static boolean isSsmixContentType(String input) {
        int indexSSMIX = -1;
        if (input == null) {
            return false;
        }
        // True only when "ssmix=" occurs after the whole "application/octet-stream" token; 24 is
        // that token's length, so any match lies past it and is above 0.
        int startPos = input.indexOf("application/octet-stream");
        if (startPos >= 0) {
            indexSSMIX = input.indexOf("ssmix=", startPos + 24);
        }
        return indexSSMIX > 0;
    }

    private static void closeAndLog(Closeable c, String info) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            // Close failures are logged only when forced logging is on and a message was given.
            if (Logger8.isForceLog() && info != null) {
                Logger8.logDebugWithTag("NetworkUtils", info + " " + e);
            }
        }

    }
}
