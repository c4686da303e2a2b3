package unnamed;

/**
 * What a monitoring upload got back: a status code and the body bytes.
 */
public class ApmHttpResponse {
    private final int statusCode;
    private final byte[] body;

    public ApmHttpResponse(int statusCode, byte[] body) {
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
