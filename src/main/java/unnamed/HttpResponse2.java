package unnamed;

/**
 * What a monitoring upload got back: a status code and the body bytes.
 */
public class HttpResponse2 {
    private final int statusCode;
    private final byte[] body;

    public HttpResponse2(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
