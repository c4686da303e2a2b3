/*
 * An asynchronous HTTP client from the same library whose logging is switched off as soon as it is
 * built.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 默认禁用logging功能的http client
 */
public class LoggingHttpClient extends AsyncHttpClient {

    public LoggingHttpClient() {
        super();
        setLoggingEnabled(false);
    }
}
