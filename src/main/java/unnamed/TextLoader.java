/*
 * Fetches the text behind a URL. fetchText tries openUrlStream up to three times back to back, and
 * readStream decodes the whole body as UTF-8 and closes the stream. Null comes back for an empty
 * URL, when every attempt fails, or when reading throws an IOException.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class TextLoader {
    /**
     * Returns null for a null stream. On IOException null is returned; other
     * throwables close the stream and rethrow.
     */
    private String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        // Reads in 1024-char chunks until read reports end of stream with -1.
        char[] buffer = new char[1024];
        StringBuffer stringBuffer = new StringBuffer();
        try {
            Reader reader = new InputStreamReader(inputStream, "UTF-8");
            while (true) {
                int length = reader.read(buffer);
                if (length <= 0) {
                    break;
                }
                stringBuffer.append(buffer, 0, length);
            }
        } catch (UnsupportedEncodingException e) {
            // Only the reader constructor throws this, so nothing was appended and an empty string
            // is returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Null marks a read failure, so partial text is discarded rather than returned.
            stringBuffer = null;
        } catch (Throwable t) {
            try {
                inputStream.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            throw t;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer == null ? null : stringBuffer.toString();
    }

    public InputStream openUrlStream(String urlString) {
        InputStream inputStream = null;
        try {
            inputStream = new URL(urlString).openStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public String fetchText(String urlString) {
        // Trace: i takes 3, 2 and 1 and opens a stream each time; at i = 0 the loop breaks, so
        // there are at most three attempts, stopping at the first non-null stream.
        int retryCount = 3;
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(urlString)) {
            // 最多尝试 3 次
            do {
                int i = retryCount;
                retryCount = i - 1;
                if (i > 0) {
                    inputStream = openUrlStream(urlString);
                } else {
                    break;
                }
            } while (inputStream == null);
        }
        return readStream(inputStream);
    }
}
