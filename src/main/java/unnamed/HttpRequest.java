package unnamed;

import com.bytedance.retrofit2.Config2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public final class HttpRequest {

    private final int maxAttempts;
    private final String method;
    private final String url;
    private final List<HttpHeader> headers;
    private final Body2 body;
    private final RequestBody requestBody;
    private final int maxRetries;
    private final int timeout;
    private final boolean followRedirects;
    private final int priority;
    private final boolean retryOnConnectionFailure;
    private Object tag;
    private final String cacheKey;
    private final Map<Class<?>, Object> extras;
    private RequestMetrics listener;
    private boolean bypassCache;
    private boolean dpBypass;
    private URI cachedUri;
    private int retryCount = 0;

    public HttpRequest(String method, String url, List<HttpHeader> headers, Body2 body, int timeout, boolean followRedirects, int priority, boolean retryOnConnectionFailure, Object tag) {
        this(method, url, headers, body, null, timeout, 3, followRedirects, priority, retryOnConnectionFailure, 0, tag, "", null);
    }

    public HttpRequest(String method, String url, List<HttpHeader> headers, Body2 body, RequestBody requestBody,
            int timeout, int maxRetries, boolean followRedirects, int priority, boolean retryOnConnectionFailure,
            int maxAttempts, Object tag, String cacheKey, Map<Class<?>, Object> extras) {
        if (method == null) {
            throw new NullPointerException("Method must not be null.");
        }
        if (url == null) {
            throw new NullPointerException("URL must not be null.");
        }
        this.method = method;
        this.url = url;
        if (headers == null) {
            this.headers = Collections.emptyList();
        } else {
            this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
        }
        this.body = body;
        this.requestBody = requestBody;
        this.timeout = timeout;
        this.maxRetries = maxRetries;
        this.followRedirects = followRedirects;
        this.priority = priority;
        this.retryOnConnectionFailure = retryOnConnectionFailure;
        this.maxAttempts = maxAttempts;
        this.tag = tag;
        this.cacheKey = cacheKey;
        this.extras = extras;
    }

    HttpRequest(Builder builder) {
        url = builder.url;
        if (url == null) {
            throw new NullPointerException("URL must not be null.");
        }
        method = builder.method;
        if (method == null) {
            throw new NullPointerException("Method must not be null.");
        }
        if (builder.headers == null) {
            headers = Collections.emptyList();
        } else {
            headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        }
        body = builder.body;
        requestBody = builder.requestBody;
        timeout = builder.timeout;
        maxRetries = builder.maxRetries;
        followRedirects = builder.followRedirects;
        priority = builder.priority;
        retryOnConnectionFailure = builder.retryOnConnectionFailure;
        maxAttempts = builder.maxAttempts;
        tag = builder.tag;
        cacheKey = builder.cacheKey;
        listener = builder.listener;
        extras = builder.extras;
        bypassCache = builder.bypassCache;
        dpBypass = builder.dpBypass;
    }

    private static URI parseUri(String url) throws RuntimeException {
        URI result = null;
        if (url != null && !url.isEmpty()) {
            try {
                int qIndex = url.indexOf("?");
                if (qIndex > 0) {
                    url = url.substring(0, qIndex);
                }
                result = URI.create(url);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    private URI resolveUri() {
        URI result;
        if (DebugFlags.isEnabled()) {
            if (cachedUri == null) {
                synchronized (this) {
                    if (cachedUri == null) {
                        cachedUri = createUri(url);
                    }
                }
            }
            result = cachedUri;
        } else {
            result = createUri(url);
        }
        return result;
    }

    private static URI createUri(String url) throws RuntimeException {
        URI result = null;
        if (url != null && !url.isEmpty()) {
            try {
                result = new URI(url);
            } catch (URISyntaxException e) {
                try {
                    result = URI.create(
                            url.replaceAll("[\\u0000-\\u001F\\u007F-\\u009F\\p{javaWhitespace}]", ""));
                } catch (Exception e2) {
                    result = parseUri(url);
                }
            }
        }
        return result;
    }

    public Body2 getBody() {
        Body2 result;
        RequestBody raw = requestBody;
        if (raw != null) {
            result = Config2.toBody(raw);
        } else {
            result = body;
        }
        return result;
    }

    public String getHost() {
        String result;
        URI uri = resolveUri();
        if (uri == null) {
            result = null;
        } else {
            result = uri.getHost();
        }
        return result;
    }

    public Object getTag() {
        return tag;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public HttpHeader getHeader(String key) {
        List<HttpHeader> headers;
        if (key != null && (headers = this.headers) != null) {
            for (HttpHeader pair : headers) {
                if (key.equalsIgnoreCase(pair.getFirst())) {
                    return pair;
                }
            }
        }
        return null;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public int getPriority() {
        return priority;
    }

    public RequestMetrics getListener() {
        return listener;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getPath() {
        String result;
        URI uri = resolveUri();
        if (uri == null) {
            result = null;
        } else {
            result = uri.getPath();
        }
        return result;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public List<HttpHeader> getHeadersByName(String key) {
        ArrayList<HttpHeader> result = null;
        if (key != null) {
            List<HttpHeader> headers = this.headers;
            if (headers != null) {
                for (HttpHeader pair : headers) {
                    if (key.equalsIgnoreCase(pair.getFirst())) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(pair);
                    }
                }
            }
        }
        return result;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public boolean isDpBypass() {
        return dpBypass;
    }

    public boolean isMelverenFeaturesBypassed() {
        List<HttpHeader> headers = getHeadersByName("x-metasec-bypass-melveren-features");
        return headers != null && headers.size() > 0 && "1".equals(headers.get(0).getSecond());
    }

    public boolean isDpBypassHeaderSet() {
        List<HttpHeader> headers = getHeadersByName("x-tt-bypass-dp");
        return headers != null && headers.size() > 0 && "1".equals(headers.get(0).getSecond());
    }

    public boolean isBypassCache() {
        return bypassCache;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public void setBypassCache(boolean value) {
        bypassCache = value;
    }

    public void setDpBypass(boolean value) {
        dpBypass = value;
    }

    public void setListener(RequestMetrics listener) {
        this.listener = listener;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public <T> T getExtra(Class<? extends T> key) {
        Map<Class<?>, Object> values = extras;
        if (values == null) {
            return null;
        }
        return key.cast(values.get(key));
    }

    public static class Builder {
        String url;
        String method;
        List<HttpHeader> headers;
        Body2 body;
        RequestBody requestBody;
        int timeout;
        int maxRetries;
        int priority;
        boolean retryOnConnectionFailure;
        int maxAttempts;
        Object tag;
        String cacheKey;
        RequestMetrics listener;
        Map<Class<?>, Object> extras;
        boolean bypassCache;
        boolean dpBypass;
        boolean followRedirects;

        public Builder() {
            method = "GET";
        }

        Builder(HttpRequest request) {
            method = request.method;
            url = request.url;
            headers = new LinkedList<>();
            headers.addAll(request.headers);
            body = request.body;
            requestBody = request.requestBody;
            timeout = request.timeout;
            maxRetries = request.maxRetries;
            followRedirects = request.followRedirects;
            priority = request.priority;
            retryOnConnectionFailure = request.retryOnConnectionFailure;
            maxAttempts = request.maxAttempts;
            tag = request.tag;
            cacheKey = request.cacheKey;
            listener = request.listener;
            extras = request.extras;
            bypassCache = request.bypassCache;
            dpBypass = request.dpBypass;
        }

        public HttpRequest build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRequest(this);
        }

        public Builder setHeaders(List<HttpHeader> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setMethod(String method, Body2 body) {
            if (method == null) {
                throw new NullPointerException("method == null");
            }
            if (method.length() == 0) {
                throw new IllegalArgumentException("method.length() == 0");
            }
            if (body != null && !Config2.permitsBody(method)) {
                throw new IllegalArgumentException("method " + method + " must not have a request body.");
            } else if (body == null && Config2.requiresBody(method)) {
                body = new JsonBody();
                ((JsonBody) body).addField("body", "null");
            }
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder post(Body2 body) {
            return setMethod("POST", body);
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }
    }
}
