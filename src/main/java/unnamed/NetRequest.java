/*
 * Holds one network request's settings: the request constructor copies a Builder's URL, parameter
 * and extra Bundles, header and query maps, and both timeouts into its own containers.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;

public final class NetRequest {
    public String url;
    public Bundle params = new Bundle();
    public Bundle extras = new Bundle();
    public HashMap headers = new HashMap();
    public HashMap queries = new HashMap();
    public int connectTimeout;
    public int readTimeout;

    /**
     * putAll copies entries, so adding to the builder's Bundles or maps afterwards does not change
     * this request.
     */
    public NetRequest(Builder builder) {
        this.url = builder.url;
        this.params.putAll(builder.params);
        this.extras.putAll(builder.extras);
        this.headers.putAll(builder.headers);
        this.queries.putAll(builder.queries);
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static final class Builder {
        public String url;
        public Bundle params = new Bundle();
        public Bundle extras = new Bundle();
        public HashMap headers = new HashMap();
        public HashMap queries = new HashMap();
        public int connectTimeout = 30000;
        public int readTimeout = 60000;
    }
}
