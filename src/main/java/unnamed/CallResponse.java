/*
 * Wraps a finished ServiceMethodCall's raw response together with either the converted body or the
 * raw error body, never both. The constructor is private, and the two factories check the raw
 * response's success flag. A success result therefore always has a null errorBody, and an error
 * result always has a null body. Request metrics are attached afterwards through a setter.
 */
package unnamed;

import java.util.List;

/**
 * The outcome of a ServiceMethodCall: the raw response and, on success, its converted body; on failure the
 * raw error body.
 */
public final class CallResponse<T> {
    private final RawHttpResponse rawResponse;
    private final T body;
    private final TypedBody errorBody;
    private RequestMetrics requestMetrics;

    private CallResponse(RawHttpResponse rawResponse, T body, TypedBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    /**
     * Throws for a null or unsuccessful raw response; a null body is still accepted.
     */
    public static <T> CallResponse<T> success(T body, RawHttpResponse rawResponse) {
        if (rawResponse == null) {
            throw new NullPointerException("rawResponse == null");
        }
        if (!rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new CallResponse<>(rawResponse, body, null);
    }

    /**
     * The mirror of success: it rejects a raw response whose isSuccessful is true.
     */
    public static <T> CallResponse<T> error(TypedBody body, RawHttpResponse rawResponse) {
        if (rawResponse == null) {
            throw new NullPointerException("rawResponse == null");
        }
        if (rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new CallResponse<>(rawResponse, null, body);
    }

    public RawHttpResponse getRawResponse() {
        return rawResponse;
    }

    public RawHttpResponse raw() {
        return rawResponse;
    }

    /**
     * Read from the raw response, so it works for success and error results alike.
     */
    public int code() {
        return rawResponse.getStatusCode();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public List<HttpHeader> getHeaders() {
        return rawResponse.getHeaders();
    }

    public List<HttpHeader> headers() {
        return rawResponse.getHeaders();
    }

    /** The converted body; null for an error response. */
    public T getBody() {
        return body;
    }

    public T body() {
        return body;
    }

    /**
     * getBody, body, getValue and getData all return the same field.
     */
    public T getValue() {
        return body;
    }

    public T getData() {
        return body;
    }

    public TypedBody errorBody() {
        return errorBody;
    }

    public RequestMetrics getRequestMetrics() {
        return requestMetrics;
    }

    /**
     * Neither factory sets this, so getRequestMetrics returns null until it is called.
     */
    public void setRequestMetrics(RequestMetrics requestMetrics) {
        this.requestMetrics = requestMetrics;
    }
}
