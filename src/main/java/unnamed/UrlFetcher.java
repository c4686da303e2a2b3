/*
 * Downloads the body of a URL as a UTF-8 string, retrying the connection before giving up.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class UrlFetcher {

    /**
     * Returns null only for a null stream; a read error ends the loop and returns whatever text
     * was gathered so far, and the stream is closed either way.
     */
    private String readStream(InputStream is) {

        if (is == null) {
            return null;
        }

        char[] buff = new char[1024];
        int length = 0;
        StringBuffer content = new StringBuffer();

        try {
            Reader reader = new InputStreamReader(is, "UTF-8");
            while ((length = reader.read(buff)) > 0) {
                content.append(buff, 0, length);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return content.toString();
    }

    public InputStream openUrl(String url) {

        try {

            URL u = new URL(url);

            InputStream ins = u.openStream();

            return ins;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null or empty URL skips the loop and yields null; otherwise retries drops to 2, 1 and 0
     * across three back-to-back openUrl attempts, and null comes back if all of them fail.
     */
    public String fetch(String url) {

        InputStream is = null;

        if (!TextUtils.isEmpty(url)) {

            int retries = 3;

            do {
                retries--;
                is = openUrl(url);
            } while (is == null && retries > 0);
        }

        return readStream(is);
    }
}
