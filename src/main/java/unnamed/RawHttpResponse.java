/*
 * Represents a received HTTP response. The constructor rejects missing required fields and stores
 * a frozen copy of the header list, while extra info and message can still be set afterwards.
 * Header lookups compare names case-insensitively and return either the first match or every
 * match, and getTraceCode builds on the single-match lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RawHttpResponse {
    private final String url;
    private final int statusCode;
    private final String reason;
    private final List<HttpHeader> headers;
    private final TypedBody body;
    private String mimeType;
    private Object extraInfo;
    private String message;

    public RawHttpResponse(String url, int statusCode, String reason,
                         List<HttpHeader> headers, TypedBody body) {
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        }
        // Any code from 200 upward is accepted, including redirects and errors, while isSuccessful
        // narrows success to 200 through 299.
        if (statusCode < 200) {
            throw new IllegalArgumentException("Invalid status code: " + statusCode);
        }
        if (reason == null) {
            throw new IllegalArgumentException("reason == null");
        }
        if (headers == null) {
            throw new IllegalArgumentException("headers == null");
        }
        this.url = url;
        this.statusCode = statusCode;
        this.reason = reason;
        // Copying before wrapping keeps later edits to the caller's list from changing this
        // response's headers.
        this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
    }

    /**
     * Returns null, not an empty list, when name is null or nothing matches; for example, two
     * Set-Cookie headers looked up as "set-cookie" come back as a list of both, in header order.
     */
    public List<HttpHeader> getHeaders(String name) {
        List<HttpHeader> result = null;
        if (name != null && headers != null) {
            for (HttpHeader headerPair : headers) {
                if (name.equalsIgnoreCase(headerPair.getFirst())) {
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    result.add(headerPair);
                }
            }
        }
        return result;
    }

    /** The server's trace id of this response (its X-TT-LOGID header), or null. */
    public String getTraceCode() {
        HttpHeader header = getHeader("X-TT-LOGID");
        return header != null ? header.getSecond() : null;
    }

    public TypedBody getBody() {
        return body;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    /**
     * Stops at the first case-insensitive match, so when a name repeats, the later values are only
     * reachable through getHeaders(String).
     */
    public HttpHeader getHeader(String name) {
        if (name != null && headers != null) {
            for (HttpHeader headerPair : headers) {
                if (name.equalsIgnoreCase(headerPair.getFirst())) {
                    return headerPair;
                }
            }
        }
        return null;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccessful() {
        // For example, 204 gives true and 304 gives false.
        return statusCode >= 200 && statusCode < 300;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
