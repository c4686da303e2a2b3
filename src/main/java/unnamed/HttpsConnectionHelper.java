package unnamed;

import java.net.HttpURLConnection;

/**
 * What a download does with its HTTPS connection once the file is written: the connection is
 * released (closed) so it is not kept open for reuse.
 */
public class HttpsConnectionHelper {
    public static void release(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
